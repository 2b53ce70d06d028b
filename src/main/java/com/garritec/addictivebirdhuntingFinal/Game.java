/*
 * Runs one round of ten ducks on a SurfaceView. A render thread redraws about 30 times a second
 * and branches on anim: the sliding round title (0), flight and shooting (1), a heart flying to
 * the top bar (2), and the hits message (3). Each touch spends one of three shots, spawns a flash
 * and tests the duck's last drawn box. Each duck ends in a full or lost heart; after the tenth,
 * hits are added to G.score, G.over is set and the Over activity starts. The render thread and the
 * touch listener share anim, shoots and the flash stack, and both lock SVGameHolder.
 */
package com.garritec.addictivebirdhuntingFinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Iterator;
import java.util.Stack;

/**
 * Drawing sizes pass through G.getX and G.getY, so the coordinates below are in a 480 by 320
 * design space scaled to the screen; touch coordinates arrive already in screen pixels.
 */
public class Game extends Activity
{

    /**
     * Shot flash drawn where the screen was touched. It shrinks from double size by 0.1 per frame
     * while spinning 30 degrees, so it reports done after about 20 frames, and gameLoop then drops
     * it.
     */
    class Fire
    {
    
        private Drawable im;
        private int x, y;
        private float scale, angle;
        private boolean done;
        
        public Fire(int x,int y)
        {
        
            this.x=x;
            this.y=y;
            scale=2;
            angle=0;
            done=false;
            im=getResources().getDrawable(R.drawable.fire);
            // The 32 by 32 design-unit box is fixed once around the touch point; the shrinking and
            // spinning are applied to the canvas in draw.
            im.setBounds(x-G.getX(16),y-G.getY(16),x+G.getX(16),y+G.getY(16));
            
        }
        
        public boolean getDone()
        {
        
            return done;
            
        }
        
        public void draw(Canvas cv)
        {
        
            // Scale and rotate act about the flash centre and are undone by restore, so later
            // drawing in the same frame is not transformed.
            cv.save();
            cv.scale(scale,scale,x,y);
            cv.rotate(angle,x,y);
            im.draw(cv);
            cv.restore();
            
            // State advances after drawing, so the first frame shows the flash at scale 2 and
            // angle 0.
            scale-=0.1f;
            if(scale<=0) done=true;
            angle+=30;
        
        }
    
    }

    /**
     * The single flying target, reused for all ten ducks of the round. setNew places it at a
     * screen edge, draw moves and animates it each frame, and setKill switches it to the feather
     * burst after a hit.
     */
    class Duck
    {
    
        private Drawable[] im=new Drawable[5];
        private Drawable imFeathers;
        private byte index, ran;
        /**
         * x and y are the current centre in pixels, and x0/y0 to x1/y1 the current leg.
         * xHeart/yHeart is the hit point where the heart animation starts, and mag is the distance
         * moved per frame.
         */
        private int x, y, x0, y0, x1, y1, xHeart, yHeart, mag;
        private float angle, scale, scaleFeathers;
        private Rect rect=new Rect();
        private boolean ready, kill;
        
        public Duck()
        {
        
            im[0]=getResources().getDrawable(R.drawable.bird_1_0);
            im[1]=getResources().getDrawable(R.drawable.bird_1_1);
            im[2]=getResources().getDrawable(R.drawable.bird_1_2);
            im[3]=getResources().getDrawable(R.drawable.bird_1_3);
            im[4]=getResources().getDrawable(R.drawable.bird_1_4);
            imFeathers=getResources().getDrawable(R.drawable.effect);
            
            // Speed grows with the round: in round 1 the duck moves 9 design units per frame. The
            // value is read only here, and the duck is built in onCreate.
            mag=G.getX(8+G.round);
        
        }
        
        
        /**
         * Called when the round starts and after each heart animation, before current is advanced.
         */
        private void setNew()
        {
        
            index=0;
            scaleFeathers=0.5f;
            kill=false;
            
            ready=false;
            // The uniform value in -0.45..2.45 rounds to 0, 1 or 2 with near-equal odds: 0 spawns
            // off the left edge, 1 above the top centre, 2 off the right edge.
            ran=(byte)getRandom(-0.45,2.45);
            
            if(ran==0)
            {
            
                x0=G.getX(-40);
                y0=G.getY(160);
            
            }
            
            else if(ran==1)
            {
            
                x0=G.getX(240);
                y0=G.getY(-20);
            
            }
            
            else
            {

                x0=G.getX(520);
                y0=G.getY(160);

            }
            
            x=x0;
            y=y0;
            getNewDirection();
            
            // current still holds the index of the duck that just ended. Shots are therefore
            // refilled to three, with the reload sound, for every duck, but not on the call made
            // after the tenth duck, which only ends the round.
            if(current<9)
            {
            
                shoots=3;
                
                if(G.effects) snd1.play(sdLoad,1,1,0,0,1);
            
            }
            
           
        }
        
        /**
         * Picks a random target in the 40..440 by 20..300 design box, which matches area, and
         * heads to it from the current point. atan2 gives the angle that cos and sin in draw turn
         * into a per-frame step.
         */
        private void getNewDirection()
        {
        
            x0=x;
            y0=y;
            x1=G.getX(getRandom(40,440));
            y1=G.getY(getRandom(20,300));
            angle=(float)Math.atan2(y1-y0,x1-x0);
            // The sprite is mirrored horizontally (scale -1) whenever the target lies to the
            // right.
            if(x1>x0) scale=-1; else scale=1;
        
        }
        
        /**
         * Read by the touch listener under the SVGameHolder lock, the same lock the render thread
         * holds while draw replaces this box.
         */
        private Rect getRect()
        {
        
            return rect;
            
        }
        
         /**
          * Records the hit point for the heart animation and starts the feather burst, choosing
          * one of two hit sounds at even odds.
          */
         private void setKill(int xx, int yy)
        {
        
            xHeart=xx;
            yHeart=yy;
            kill=true;
            
            if(G.effects)
            {
            
                if(Math.random()>0.5)
                    
                    snd1.play(sdBurst,1,1,0,0,1);
                
                else
                    
                    snd1.play(sdKill,1,1,0,0,1);
            
            }
        
        }
        
        public void draw(Canvas cv)
        {
        
            if(!kill)
            {
        
                // Wraps through the five wing frames, 0..4.
                index++;
                if(index==5) index=0;

                if(shoots>0)
                {
                
                    // With shots left, the duck turns to a new random target on about one frame in
                    // ten, or as soon as it leaves area. ready keeps a duck that spawned
                    // off-screen on its first heading until it has entered.
                    if((Math.random()>0.9||!area.contains(x,y))&&ready) getNewDirection();
                
                }
                
                else
                {

                    // Out of shots, the duck escapes: each frame it re-aims at the top centre, 40
                    // design units above the screen.
                    x0=x;
                    y0=y;
                    x1=G.getX(240);
                    y1=G.getY(-40);
                    angle=(float)Math.atan2(y1-y0,x1-x0);
                    if(x1>x0) scale=-1; else scale=1;
                    
                    // Once the duck is more than 20 design units above the top, a lost heart
                    // starts from that point. anim 2 stops duck drawing, so this fires once.
                    if(y<G.getY(-20))
                    {
                    
                        animHeart.setXY(G.getX(240),G.getY(-40),false);
                        anim=2;
                        if(G.effects) snd2.play(sdScore,1,1,0,0,1);
                    
                    }

                }    
                
                // Compound assignment truncates each step to int: at x = 100, a step of +6.36
                // gives 106 and a step of -6.36 gives 93.
                x+=mag*Math.cos(angle);
                y+=mag*Math.sin(angle);
                
                if(area.contains(x,y)) ready=true;
            
                // Hit box of 80 by 40 design units around the centre, rebuilt each frame and also
                // used as the sprite bounds.
                rect=new Rect(x-G.getX(40),y-G.getY(20),x+G.getX(40),y+G.getY(20));
                im[index].setBounds(rect);
                            
                cv.save();
                cv.scale(scale,1,x,y);
                im[index].draw(cv);
                cv.restore();
                
            }
            
            else
            {
            
                // The feather square grows from 40 to 80 design units across; at 0.025 per frame
                // it lasts 20 frames.
                imFeathers.setBounds(x-G.getX(scaleFeathers*40),y-G.getY(scaleFeathers*40),x+G.getX(scaleFeathers*40),y+G.getY(scaleFeathers*40));

                imFeathers.draw(cv);
                
                scaleFeathers+=0.025;
                
                if(scaleFeathers>=1)
                {
                
                    // Clearing kill stops the burst. A full heart then flies from the touch point,
                    // and anim 2 hands the frames to animHeart.
                    kill=false;
                    
                    animHeart.setXY(xHeart,yHeart,true);
                    anim=2;
                    if(G.effects) snd2.play(sdScore,1,1,0,0,1);
                
                }
            
            }
        
        }
    
    }
    
    /**
     * Flies a heart from a start point to the current duck's slot in the top bar, then records the
     * outcome and moves the round on. h selects the full heart (hit) over the lost one (escape).
     */
    class AnimHeart
    {
    
        private Drawable im1=getResources().getDrawable(R.drawable.heart_full);
        private Drawable im2=getResources().getDrawable(R.drawable.heart_lost);
        private float angle, t, scale;
        private int x, y, x0, x1, y0, y1;
        private boolean h;
        
        public void setXY(int x0,int y0, boolean h)
        {
        
            this.x0=x0;
            this.y0=y0;
            this.h=h;
            
            // The target is the centre of slot current. At scale 1, slot 0 spans 0..21 by 0..20,
            // so the heart lands at (10, 10).
            x1=(rectHeart[current].left+rectHeart[current].right)/2;
            y1=(rectHeart[current].top+rectHeart[current].bottom)/2;
            
            t=0.0f;
            angle=0.0f;
            scale=3;
        
        }
    
        public void draw(Canvas cv)
        {
        
            // Linear interpolation from the start to the slot centre. t rises 0.05 per frame, so
            // the flight takes about 20 frames, spins about 720 degrees and shrinks from 3 to
            // about normal size.
            x=(int)((1-t)*x0+t*x1);
            y=(int)((1-t)*y0+t*y1);
        
            
            if(h)
            {
            
                im1.setBounds(x-G.getX(10),y-G.getY(10),x+G.getX(10),y+G.getY(10));
                cv.save();
                cv.scale(scale,scale,x,y);
                cv.rotate(angle,x,y);
                im1.draw(cv);
                cv.restore();
            
            }
            
            else
            {
            
                im2.setBounds(x-G.getX(10),y-G.getY(10),x+G.getX(10),y+G.getY(10));
                cv.save();
                cv.scale(scale,scale,x,y);
                cv.rotate(angle,x,y);
                im2.draw(cv);
                cv.restore();
                        
            }
            
            t+=0.05f;
            scale-=0.1f;
            angle+=36;
            
            // On arrival the slot is marked 1 (hit) or 2 (lost) and play resumes with a fresh
            // duck. current is advanced only after setNew, which relies on the old value.
            if(t>=1.0)
            {
            
                t=0.0f;
            
                if(h)
                    
                    heart[current]=1;
                    
                else
                    
                    heart[current]=2;
            
                anim=1;
                duck.setNew();
            
                current++;
                
                // After the tenth duck, hits counts the full slots and the end message holds for
                // 120 frames, about four seconds.
                if(current==10)
                {
                
                    hits=0;
                    for(byte i=0;i<10;i++) if(heart[i]==1) hits++;
                    toEnd=120;
                    anim=3;
                
                }
            
            }
        
        }
    
    }
    
    /**
     * Render loop. Each pass locks the surface canvas, runs one gameLoop step while holding
     * SVGameHolder, posts the frame and sleeps for the rest of the frame budget.
     */
    class GameThread extends Thread
    {

        /**
         * In integer division 1000/30 gives a budget of 33 ms per frame.
         */
        static final long FPS=30;
        private boolean running=false;
        private Canvas cv;
        private Iterator<Fire> itF;
        private Fire ff;

        public void setRunning(boolean running)
        {

            this.running=running;

        }

        @Override
        public void run()
        {

            long ticksPS=1000/FPS;
            long startTime;
            long sleepTime;

            while(running)
            {

                cv=null;
                startTime=System.currentTimeMillis();

                try
                {

                    cv=SVGameHolder.lockCanvas();

                    // The touch listener locks the same object, so a shot never lands halfway
                    // through a frame update.
                    synchronized(SVGameHolder)
                    {

                        gameLoop();

                    }

                }

                finally
                {

                    // Posts only when a canvas was obtained; finally releases a locked canvas even
                    // if gameLoop throws.
                    if(cv!=null) SVGame.getHolder().unlockCanvasAndPost(cv);

                }

                // If a frame took 40 ms the result is -7 and the loop runs on at once; motion is
                // counted per frame, so slow frames slow the game down.
                sleepTime=ticksPS-(System.currentTimeMillis()-startTime);
                if(sleepTime>0) try {sleep(sleepTime);} catch(InterruptedException e) {}

            }

        }

        /**
         * Draws one frame and advances the state for the current anim value. Every branch starts
         * with the full-screen forest, which covers the previous frame.
         */
        public void gameLoop()
        {
        
            if(anim==1)
        
            {
        
                // Draw Forest                            

                imForest.draw(cv);
                

                // Draw Duck
                
                duck.draw(cv);
            
                // Draw Fires
                
                try
                {
                
                    // The Iterator lets finished flashes be removed during the pass; an exception
                    // ends the pass for this frame only.
                    itF=fire.iterator();
                    
                    while(itF.hasNext())
                    {
                    
                        ff=itF.next();
                        ff.draw(cv);
                        
                        if(ff.getDone()) itF.remove();
                    
                    }
                
                } catch(Exception e) {}
                
                // Draw Bullets and Hearts
                
                drawBulletsHearts();
            
            }
            
            else if(anim==0)
            
            {
            
                // Draw Forest
                
                imForest.draw(cv);
                
                // Draw Round
                
                cv.drawText("Round "+G.round,roundX,G.getY(180),ptMsg);
                // The title slides 5 design units per frame, from 160 left of the screen to 640,
                // which takes about 160 frames. The first duck is then placed and play starts.
                roundX+=G.getX(5);
                if(roundX>=G.getX(640))
                {
                
                    duck.setNew();
                    anim=1;
                
                }
            
            }
            
            else if(anim==2)
            
            {
            
                // Draw Forest
                                
                imForest.draw(cv);
                
                // Draw Bullets and Hearts
                
                drawBulletsHearts();
            
                // Draw AnimHeart
                
                animHeart.draw(cv);
            
            }
            
            else if(anim==3)
            
            {
            
                // Draw Forest
                
                imForest.draw(cv);
                
                // Draw Bullets and Hearts
                
                drawBulletsHearts();
            
                // Draw Msg
                
                cv.drawText("Hits: "+hits,G.getX(240),G.getY(180),ptMsg);
                // toEnd counts down from 120. At 90, one second in, the high or low jingle plays;
                // at 0 the round is scored.
                toEnd--;
                
                if(toEnd==90&&G.effects)
                {
                
                    if(hits>5)
                    {
                    
                        snd2.play(sdHigh,1,1,0,0,1);	
                
                    }
                
                    else
                    {
                    
                        snd2.play(sdLow,1,1,0,0,1);	 
                
                    }
                
                }
                
                else if(toEnd==0)
                
                {
                
                    G.score+=hits;
                    
                    // Six or more hits out of ten clear the round (G.over false); five or fewer
                    // end the game.
                    if(hits>5)
                        
                        G.over=false;
                        
                    else
                        
                        G.over=true;
                    
                    finish();
                    startActivity(new Intent(Game.this,Over.class));
             
                }
        
            }
        
        }
        
        /**
         * Draws the three-bullet bar at the bottom left and the ten-slot heart bar at the top
         * left.
         */
        public void drawBulletsHearts()
        {
        
            for(byte i=0;i<3;i++)
            
            {
            
                // The number of loaded bullets shown from the left equals shoots, and the rest
                // show as fired; with 1 left the bar reads loaded, fired, fired.
                if(shoots==3)
                    
                {
                    
                    cv.drawBitmap(imBullet1,rectBulletOri,rectBullet[0],null);
                    cv.drawBitmap(imBullet1,rectBulletOri,rectBullet[1],null);
                    cv.drawBitmap(imBullet1,rectBulletOri,rectBullet[2],null);
                
                }
            
            else if(shoots==2)
                    
                {
                    
                    cv.drawBitmap(imBullet1,rectBulletOri,rectBullet[0],null);
                    cv.drawBitmap(imBullet1,rectBulletOri,rectBullet[1],null);
                    cv.drawBitmap(imBullet2,rectBulletOri,rectBullet[2],null);
                
                }
            
            else if(shoots==1)
                    
                {
                    
                    cv.drawBitmap(imBullet1,rectBulletOri,rectBullet[0],null);
                    cv.drawBitmap(imBullet2,rectBulletOri,rectBullet[1],null);
                    cv.drawBitmap(imBullet2,rectBulletOri,rectBullet[2],null);
                
                }
            
            else
                    
                {
                    
                    cv.drawBitmap(imBullet2,rectBulletOri,rectBullet[0],null);
                    cv.drawBitmap(imBullet2,rectBulletOri,rectBullet[1],null);
                    cv.drawBitmap(imBullet2,rectBulletOri,rectBullet[2],null);
                
                }
            
            }
            
            for(byte i=0;i<10;i++)
            
            {
            
                // An entry of 0 is a duck not yet played and leaves its slot empty.
                if(heart[i]==1)
                
                    cv.drawBitmap(imHeart1,rectHeartOri,rectHeart[i],null);
                  
                else if(heart[i]==2)
                    
                    cv.drawBitmap(imHeart2,rectHeartOri,rectHeart[i],null);
            
            }
        
        }

    }

    private SurfaceView SVGame;
    private SurfaceHolder SVGameHolder;
    private GameThread gameThread;
    /**
     * anim: 0 title, 1 play, 2 heart flight, 3 end message. current is the duck index (0..9, then
     * 10 at round end), hits the full hearts counted at the end, toEnd the end countdown; all are
     * bytes, and 120 fits.
     */
    private byte anim, current, hits, toEnd;
    /**
     * Play box of 40..440 by 20..300 design units. A duck counts as ready once it is inside and
     * retargets when it leaves.
     */
    private Rect area;
    private Rect rectHeartOri, rectBulletOri, rectHeart[], rectBullet[];
    private Drawable imForest;
    private Bitmap imHeart1, imHeart2, imBullet1, imBullet2;
    private Stack<Fire> fire;
    private Duck duck;
    /**
     * One entry per duck: 0 unplayed, 1 hit, 2 escaped.
     */
    private byte[] heart=new byte[10];
    private AnimHeart animHeart;
    private View.OnTouchListener touchGame;
    private Paint ptMsg;
    /**
     * Sound ids returned by SoundPool.load, the title's x in pixels, and the shots left for the
     * current duck (0..3).
     */
    private int sdBlast,sdBurst,sdKill,sdScore,sdHigh,sdLow,sdLoad,roundX,shoots;
    /**
     * snd1 plays the shooting sounds and snd2 the scoring sounds; each allows two streams at once.
     */
    private SoundPool snd1,snd2;
    private AdView         adView;

    @Override
    public void onPause()
    {

        super.onPause();
    
        // Only the gameplay music is paused; onResume restarts it if music is on.
        if(G.sdLoop.isPlaying()) G.sdLoop.pause();

    }
    
    @Override
    public void onResume()
    {
    
        super.onResume();    
        
        // The layout, SurfaceView and render thread are rebuilt on every resume, because a Thread
        // object can be started only once.
        setContentView(R.layout.game);
        
        if(G.sdBackground.isPlaying()) G.sdBackground.pause();
        
        gameThread=new GameThread();
        
        // Depends on onCreate having created G.sdLoop.
        if(G.music) G.sdLoop.start();
    
        SVGame=(SurfaceView)findViewById(R.id.SVGame);
        SVGame.setLayoutParams(G.setParams(480,320,0,0));
    
        SVGameHolder=SVGame.getHolder();
            
        SVGameHolder.addCallback
        (
    
            new SurfaceHolder.Callback()
            {
        
                @Override
                public void surfaceDestroyed(SurfaceHolder holder)
                {
                
                    // Stops the loop, interrupts any frame sleep and waits for the thread to end,
                    // retrying join if interrupted, so nothing draws after the surface is gone.
                    boolean retry=true;
                    gameThread.setRunning(false);
                    gameThread.interrupt();
                
                    while(retry)
                    {
                    
                        try
                        {
            
                            gameThread.join();
                            retry=false;
            
                        } catch(InterruptedException e) {}
                
                    }
        
                }
        
                @Override
                public void surfaceCreated(SurfaceHolder holder)
                {
                
                    // Rendering and touch handling begin only once the surface exists, so
                    // lockCanvas has a surface to lock.
                    gameThread.setRunning(true);
                    gameThread.start();
                    SVGame.setOnTouchListener(touchGame);

                }
        
            @Override
            public void surfaceChanged(SurfaceHolder holder,int format,int width,int height)
            {

            }

            }
        
        );
        
        // Prepare Ads
        
        if(adView!=null) adView.destroy();
        // A new banner is made on each resume because the layout it joins was just recreated; the
        // previous banner is destroyed first.
        adView=new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");

        RelativeLayout layout=(RelativeLayout)findViewById(R.id.layout);
        
        adView.setLayoutParams(G.setParams(320,50,(G.getX(480)-320)/2,G.getY(320)-50));
        
        layout.addView(adView);
        adView.loadAd(new AdRequest());  

    }

    @Override
    public void onDestroy()
    {
    
        // Frees the ad, the looping music and both sound pools; the next Game onCreate creates
        // G.sdLoop again.
        adView.destroy();
        
        super.onDestroy();
        
        G.sdLoop.stop();
        G.sdLoop.release();
    
        snd1.release();
        snd2.release();

    }    

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        
        // Force Fullscreen
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Keep screen on even if standby
    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Creating Sound instance
    
        G.sdLoop=MediaPlayer.create(getApplicationContext(),R.raw.evening_atmos);
        G.sdLoop.setLooping(true);
        G.sdLoop.setVolume(1.0f,1.0f);
    
        // load returns the ids that play uses later.
        snd1=new SoundPool(2,AudioManager.STREAM_MUSIC,0);
        sdBlast=snd1.load(getApplicationContext(),R.raw.shotgun_blast,1);
        sdLoad=snd1.load(getApplicationContext(),R.raw.shotgun_load,1);
        sdBurst=snd1.load(getApplicationContext(),R.raw.duckburst,1);
        sdKill=snd1.load(getApplicationContext(),R.raw.kamiduckkill_01,1);
    
        snd2=new SoundPool(2,AudioManager.STREAM_MUSIC,0);
        sdScore=snd2.load(getApplicationContext(),R.raw.multiplierscore,1);
        sdHigh=snd2.load(getApplicationContext(),R.raw.hiscore,1);
        sdLow=snd2.load(getApplicationContext(),R.raw.lowscore,1);

        // Load Forest

        imForest=getResources().getDrawable(R.drawable.forest_background);
        imForest.setBounds(new Rect(0,0,G.getX(480),G.getY(320)));
    
        // Load Heart and Bullet

        imHeart1=BitmapFactory.decodeResource(getResources(), R.drawable.heart_full);
        imHeart2=BitmapFactory.decodeResource(getResources(), R.drawable.heart_lost);
    
        imBullet1=BitmapFactory.decodeResource(getResources(), R.drawable.bullet);
        imBullet2=BitmapFactory.decodeResource(getResources(), R.drawable.bullet_fired);
    
        // Touch event            
        
        touchGame=new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v,MotionEvent event)
            {
                
                synchronized(SVGameHolder)
                {
                
                    int x=(int)event.getX();
                    int y=(int)event.getY();
                
                    // Only a new touch during play with a shot left counts; returning true
                    // consumes every touch.
                    if((event.getAction()==MotionEvent.ACTION_DOWN)&&anim==1&&shoots>0)
                    
                    {
                    
                        shoots--;
                        fire.push(new Fire(x,y));
                        // The hit test uses the box from the last drawn frame, 80 by 40 design
                        // units around the duck; before the first frame it is empty, a miss.
                        if(duck.getRect().contains(x,y))
                        
                            duck.setKill(x,y);
                        
                        else
                            
                            if(G.effects) snd1.play(sdBlast,1,1,0,0,1);
                    
                    }
                
                    return true;
                
                }
            
            }
        
        };
        
        // Starts in the round title, with all duck slots empty.
        anim=0;
        current=0;
        area=new Rect(G.getX(40),G.getY(20),G.getX(440),G.getY(300));
        fire=new Stack<Fire>();
        duck=new Duck();
        animHeart=new AnimHeart();
        
        // Heart Rects
        
        rectHeartOri=new Rect(0,0,G.getX(21),G.getY(20));
        rectHeart=new Rect[10];
        // Ten 21 by 20 design-unit slots side by side along the top left, with slot i at x = 21i.
        for(byte i=0;i<10;i++) rectHeart[i]=new Rect(G.getX(i*21),0,G.getX(i*21+21),G.getY(20));
    
        // Bullet Rects

        rectBulletOri=new Rect(0,0,G.getX(15),G.getY(30));
        rectBullet=new Rect[3];
        // Three 15 by 30 slots along the bottom left, spanning y 290..320.
        for(byte i=0;i<3;i++) rectBullet[i]=new Rect(G.getX(i*15),G.getY(290),G.getX(i*15+15),G.getY(320));
    
        // Messages
    
        Typeface tf=Typeface.createFromAsset(getAssets(),"westwood.TTF");
        ptMsg=new Paint(Paint.ANTI_ALIAS_FLAG);
        ptMsg.setTypeface(tf);
        ptMsg.setColor(Color.rgb(170,93,13));
        ptMsg.setShadowLayer(2,2,2,Color.WHITE);
        ptMsg.setTextSize(76*G.scaleY);
        ptMsg.setTextAlign(Paint.Align.CENTER);
        // The title is centred on roundX and starts 160 design units left of the screen, so it
        // slides in.
        roundX=-G.getX(160);

    }

    /**
     * Rounds a uniform draw in [inf, sup) to the nearest int. getRandom(40,440) can return
     * 40..440, with the two end values at about half the odds of the others.
     */
    public int getRandom(double inf,double sup)
    {
    
        return (int)Math.round((sup-inf)*Math.random()+inf);
    
    }

}
