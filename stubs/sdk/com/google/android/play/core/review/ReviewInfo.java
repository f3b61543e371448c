// Stand-in for Play in-app review's review info (review service).
package com.google.android.play.core.review;

public class ReviewInfo {
}
