package com.garritec.addictivebirdhuntingFinal;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

/**
 * Shared screen-scaling state and helpers; sizes given to getX, getY and setParams are in 480 by
 * 320 design units.
 */
public final class G
{
    
    public static RelativeLayout.LayoutParams params;
    public static MediaPlayer sdBackground; // Background music
    public static MediaPlayer sdLoop; // Gameplay music
    public static byte firstView=0; // Start application
    public static boolean regDone=false; // Registration information saved
    public static boolean startSignup=false; // Start Signup Activity
    public static boolean over=true; // End the game
    public static boolean music=true; // Gameplay music
    public static boolean effects=true; // Sound effects
    public static float width=480; // Screen width
    public static float height=320; // Screen height
    public static float scaleX=1;
    public static float scaleY=1;
    public static int round=1; // Game rounds
    public static int score=0; // Score

    
    /**
     * Scales a design x by scaleX and truncates toward zero: with scaleX 1.5, 15 gives 22.
     */
    public static int getX(float x)
    {
    
        return (int)(scaleX*x);
    
    }

    public static int getY(float y)
    {
    
        return (int)(scaleY*y);
    
    }

    /**
     * Overwrites the shared params field on every call; only the left and top margins are set,
     * right and bottom stay 0.
     */
    public static RelativeLayout.LayoutParams setParams(int w,int h,int l,int t)
    {
    
        params=new RelativeLayout.LayoutParams(getX(w),getY(h));
        params.setMargins(getX(l),getY(t),0,0);
        return params;
    
    }

}
