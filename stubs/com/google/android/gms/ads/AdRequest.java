// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not served here): a request
// that carries nothing; the builder takes the request agent and drops it.
package com.google.android.gms.ads;

public class AdRequest
{

    public static class Builder
    {

        public Builder setRequestAgent(String requestAgent)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
