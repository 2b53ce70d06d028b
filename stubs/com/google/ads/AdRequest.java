// Stand-in for the ad banner service's AdRequest: no such package is served; a request carries
// nothing here.
package com.google.ads;

public class AdRequest
{
}
