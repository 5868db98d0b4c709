// Stand-in for the Audience Network SDK's AdError (an ad service, not served here); the stand-in
// ad never fails, so none is made.
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, this one carries no error code or message.
 */
public class AdError {
}
