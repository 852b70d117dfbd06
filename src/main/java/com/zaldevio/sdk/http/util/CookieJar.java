/*
 * Extends CookieManager with the load and store hooks that HttpRequest calls, plus a check on
 * whether its store holds any cookie for a URI.
 */
package com.zaldevio.sdk.http.util;

import android.util.Log;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public abstract class CookieJar extends CookieManager {
   abstract List<HttpCookie> loadCookies(String uri);

   abstract void storeCookies(String uri, HttpURLConnection connection);

   /**
    * True only when the store has no cookies for the URI; a malformed URI prints the error and
    * returns false, so callers go on to load cookies.
    */
   public boolean hasNoCookies(String uri) {
      CookieStore cookieStore = this.getCookieStore();

      try {
      	Log.e("CookieJar" , "isCookieStoreNull: " + cookieStore.get(new URI(uri)).size());
         if(cookieStore.get(new URI(uri)).size() == 0) {
            return true;
         }
      } catch (URISyntaxException e) {
         e.printStackTrace();
      }

      return false;
   }
}
