/*
 * Holds compiled regular expressions for links on the eventhub.example host: a host prefix, a
 * positive numeric ID, and one pattern per page path ending in an ID. Interface fields are
 * implicitly public, static and final, so each pattern compiles once and is shared by all users.
 */
package com.evretro.link;

import java.util.regex.Pattern;

public interface UrlPatterns {

    Pattern hostPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/");

    /**
     * Matches a positive integer with no leading zero: "42" matches, while "0" and "042" do not.
     */
    Pattern numericIdPattern = Pattern.compile("[1-9][0-9]*");

    /**
     * Has no scheme and no anchors; "eventhub.example/user/activities/checkIn/7" fits the pattern.
     */
    Pattern checkInUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/user/activities/checkIn/[1-9][0-9]*");
    Pattern activityDetailUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/activities/detail/[1-9][0-9]*");
    Pattern homepageUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/personal/homepage/[1-9][0-9]*");
    Pattern groupUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/groups/[1-9][0-9]*");
    Pattern articleUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/article/[1-9][0-9]*");
    Pattern courseSubjectUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/course/subject/[1-9][0-9]*");
    Pattern mediaCourseUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/media/course/[1-9][0-9]*");
    Pattern worksCollectionUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/worksCollection/[1-9][0-9]*");
    Pattern studyGuideUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/studyGuide/[1-9][0-9]*");
    /**
     * Unlike the page patterns, this is anchored at the start and requires an http or https
     * scheme.
     */
    Pattern videoUrlPattern = Pattern.compile("^https?://[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/.+\\.mp4");
    Pattern audioUrlPattern = Pattern.compile("^https?://[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/.+\\.mp3");
    /**
     * Accepts the path "/login" or "/login.htm", with no ID after it.
     */
    Pattern loginUrlPattern = Pattern.compile("[A-Za-z]*\\.?eventhub\\.example(|:[1-9][0-9]*)/login(|\\.htm)");

}
