/*
 * Routes the app to screens from three kinds of input: a type name plus an id string, a web link
 * matched against URL patterns, or an entity object. Each path ends in a method that builds an
 * explicit Intent, attaches the caller's page id as the "pageRefer" extra and starts the activity.
 * routeByType hands "URL" links to handleLink first and opens them in the in-app web client only
 * when no pattern claims them. The id-based openers refuse null, zero or negative ids, so a failed
 * parse simply opens nothing.
 */
package com.evretro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.evretro.ActivitiesDetailActivity;
import com.evretro.ArticleDetailActivity;
import com.evretro.CourseSubjectDetailActivity;
import com.evretro.DailyCourseDetailActivity;
import com.evretro.GroupHomeActivity;
import com.evretro.LoginProxyActivity;
import com.evretro.MediaCourseDetailActivity;
import com.evretro.StudyGuideDetailActivity;
import com.evretro.UserProfileActivity;
import com.evretro.VideoPlayerActivity;
import com.evretro.WebClientActivity;
import com.evretro.WorksCollectionDetailActivity;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.entity.json.article.ArticleMediaType;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.entity.json.works.WorksCollectionJson;
import com.evretro.link.UrlPatterns;
import com.evretro.model.ModelConverter;
import com.evretro.widget.AudioPlayerDialog;
import com.almenix.lib.util.NumberParser;

import java.util.regex.Matcher;

public class LinkRouter {

    /**
     * Reads the id from the text after the last slash of the match, so a match ending in
     * "/article/42" yields 42; a null matcher yields 0, and unparsable text falls back to the 0
     * passed to NumberParser, which the openers then reject.
     */
    public static Long parseLastId(Matcher matcher){
        Long id = 0L;
        if(matcher != null){
            // group(0) is the whole matched text, not a capture group, so the id must be the final
            // path segment of what the pattern matched.
            String matchedLink = matcher.group(0);
            String lastIdStr = matchedLink.substring(matchedLink.lastIndexOf("/") + 1);
            id = NumberParser.parseLong(lastIdStr,0L);
        }
        return id;
    }

    /**
     * Used only as the fallback for links no pattern recognizes; the link becomes the Intent data
     * for the web client.
     */
    private static void openWebPage(Context context,String link,String pageId){
        Intent intent = new Intent(context,WebClientActivity.class);
        intent.setData(Uri.parse(link));
        intent.putExtra("pageRefer",pageId);
        context.startActivity(intent);
    }

    /**
     * The early return keeps a missing context, id or type from launching anything; every case
     * except "URL" parses the id string with 0 as the fallback.
     */
    public static void routeByType(Context context, String linkTypeId,String linkType, String pageId) {
        if (context == null || TextUtils.isEmpty(linkTypeId) || TextUtils.isEmpty(linkType)) {
            return;
        }
        switch (linkType) {
            case "ACTIVITIES":
                openActivitiesDetail(context, NumberParser.parseLong(linkTypeId, 0L),pageId);
                break;
            case "USER":
                openUserProfile(context, NumberParser.parseLong(linkTypeId, 0L),pageId);
                break;
            case "GROUPS":
                openGroupHome(context, NumberParser.parseLong(linkTypeId, 0L),pageId);
                break;
            case "ARTICLE":
                openArticleDetail(context, NumberParser.parseLong(linkTypeId, 0L),pageId);
                break;
            case "COURSE_SUBJECT":
                openCourseSubjectDetail(context, NumberParser.parseLong(linkTypeId, 0L),pageId);
                break;
            case "MEDIA":
                openMediaCourseDetail(context, NumberParser.parseLong(linkTypeId, 0L),pageId);
                break;
            // handleLink returns false when nothing was started, including when a pattern matched
            // but its id was not positive, and only then is the link shown as a web page.
            case "URL":
                if (!handleLink(linkTypeId,context,pageId)) {
                    openWebPage(context,linkTypeId,pageId);
                }
                break;
            // ACTIVITIESSUBJECT and unknown types are accepted silently and open nothing.
            case "ACTIVITIESSUBJECT":
            default:
                break;
        }
    }

    public static void open(EntityJsonWrapper wrapper,Context context){
        open(wrapper,context,null);
    }

    /**
     * wrapper.type must be set for anything to open, though only wrapper.entity decides which
     * screen createIntent picks.
     */
    public static void open(EntityJsonWrapper wrapper,Context context,String pageId){
        if(wrapper != null && context != null && wrapper.entity != null && wrapper.type != null){
            Intent intent = createIntent(wrapper.entity,context,pageId);
            if(intent != null){
                context.startActivity(intent);
            }
        }
    }

    public static void open(Object entity,Context context){
        open(entity,context,null);
    }

    /**
     * Entities of a type createIntent doesn't recognize produce a null Intent and are ignored.
     */
    public static void open(Object entity,Context context,String pageId){
        if(entity != null && context != null){
            Intent intent = createIntent(entity,context,pageId);
            if(intent != null){
                context.startActivity(intent);
            }
        }
    }

    /**
     * Like the other id-based openers, returns whether an activity was started, which handleLink
     * passes back as its own result.
     */
    public static boolean openUserProfile(Context context, Long id,String pageId) {
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("userId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Patterns are tried in a fixed order and the first one that finds a match decides the result;
     * a match whose id opens nothing returns false without trying later patterns. Links that
     * URLUtil reports as "about:" URLs are never handled.
     */
    public static boolean handleLink(String link, Context context,String pageId) {
        if(!TextUtils.isEmpty(link) && context != null && !URLUtil.isAboutUrl(link)){
            Matcher matcher;
            // find() matches anywhere in the link rather than the whole string, so the order of
            // these checks matters when a link could satisfy more than one pattern.
            matcher = UrlPatterns.loginUrlPattern.matcher(link);
            boolean found = matcher.find();
            if (found) {
                context.startActivity(new Intent(context, LoginProxyActivity.class));
                return true;
            }
            matcher = UrlPatterns.activityDetailUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openActivitiesDetail(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.groupUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openGroupHome(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.homepageUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openUserProfile(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.articleUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openArticleDetail(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.courseSubjectUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openCourseSubjectDetail(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.mediaCourseUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openMediaCourseDetail(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.worksCollectionUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openWorksCollectionDetail(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.studyGuideUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                return openStudyGuideDetail(context,parseLastId(matcher),pageId);
            }
            matcher = UrlPatterns.videoUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                // Video and audio links pass the whole link on rather than a parsed id.
                VideoPlayerActivity.start(context, link, null);
                return true;
            }
            matcher = UrlPatterns.audioUrlPattern.matcher(link);
            found = matcher.find();
            if (found) {
                // The audio dialog needs an Activity; with any other context the match falls
                // through to return false, so routeByType would open the link as a web page.
                if (context instanceof Activity) {
                    ArticleMediaJson media = new ArticleMediaJson();
                    media.url = link;
                    media.mediaType = ArticleMediaType.AUDIO;
                    AudioPlayerDialog.obtain((Activity) context, true).setMedia(media).show(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps an entity's runtime class to its screen; each branch chooses its own extra key, and
     * articles pass only their id instead of the whole object.
     */
    private static Intent createIntent(Object entity,Context context,String pageId){
        Intent intent = null;
        if(entity instanceof CourseSubjectJson){
            CourseSubjectJson json = (CourseSubjectJson) entity;
            intent = new Intent(context,CourseSubjectDetailActivity.class);
            intent.putExtra("courseSubject",json);
        }else if(entity instanceof UserJson){
            UserJson json = (UserJson) entity;
            intent = new Intent(context,UserProfileActivity.class);
            intent.putExtra("userJson",json);
        }else if(entity instanceof ArticleJson){
            ArticleJson json = (ArticleJson) entity;
            intent = new Intent(context,ArticleDetailActivity.class);
            intent.putExtra("articleId",json.id);
        }else if(entity instanceof ActivitiesJson){
            ActivitiesJson json = (ActivitiesJson) entity;
            intent = new Intent(context,ActivitiesDetailActivity.class);
            intent.putExtra("activities",json);
        }else if(entity instanceof GroupsJson){
            GroupsJson json = (GroupsJson) entity;
            intent = new Intent(context,GroupHomeActivity.class);
            // Groups are converted to the group entity model first, while a PhotoRecord in the
            // next branch goes to the same screen as is under the same "group" key.
            intent.putExtra("group",ModelConverter.toGroupEntity(json));
        }else if(entity instanceof MediaCourseJson){
            MediaCourseJson json = (MediaCourseJson) entity;
            intent = new Intent(context,MediaCourseDetailActivity.class);
            intent.putExtra("mediaCourse",json);
        }else if(entity instanceof PhotoRecord){
            PhotoRecord record = (PhotoRecord) entity;
            intent = new Intent(context,GroupHomeActivity.class);
            intent.putExtra("group",record);
        }else if(entity instanceof ImageRecord){
            ImageRecord record = (ImageRecord) entity;
            intent = new Intent(context,UserProfileActivity.class);
            intent.putExtra("user",record);
        }else if(entity instanceof DailyCourseJson){
            DailyCourseJson json = (DailyCourseJson) entity;
            intent = new Intent(context,DailyCourseDetailActivity.class);
            intent.putExtra("dailyCourse",json);
        }else if(entity instanceof WorksCollectionJson){
            WorksCollectionJson json = (WorksCollectionJson) entity;
            intent = new Intent(context,WorksCollectionDetailActivity.class);
            intent.putExtra("worksCollection",json);
        }else if(entity instanceof EntityJsonWrapper){
            EntityJsonWrapper wrapper = (EntityJsonWrapper) entity;
            return createIntent(wrapper.entity,context,pageId);
        }
        // Added once here for every matched branch, so a new branch needs no "pageRefer" line of
        // its own.
        if(intent != null){
            intent.putExtra("pageRefer",pageId);
        }
        return intent;
    }

    /**
     * Reached from routeByType with a parsed id string or from handleLink with an id taken from a
     * group URL; the same guard as the other openers decides the return value.
     */
    public static boolean openGroupHome(Context context, Long id, String pageId){
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, GroupHomeActivity.class);
            intent.putExtra("groupId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openActivitiesDetail(Context context, Long id, String pageId) {
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, ActivitiesDetailActivity.class);
            intent.putExtra("activitiesId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openArticleDetail(Context context, Long id, String pageId) {
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("articleId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openCourseSubjectDetail(Context context, Long id, String pageId) {
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, CourseSubjectDetailActivity.class);
            intent.putExtra("courseSubjectId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openMediaCourseDetail(Context context, Long id, String pageId) {
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, MediaCourseDetailActivity.class);
            intent.putExtra("mediaCourseId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openWorksCollectionDetail(Context context, Long id,String pageId) {
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, WorksCollectionDetailActivity.class);
            intent.putExtra("worksCollectionId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openStudyGuideDetail(Context context, Long id, String pageId) {
        if (id != null && id > 0L && context != null) {
            Intent intent = new Intent(context, StudyGuideDetailActivity.class);
            intent.putExtra("studyGuideId", id);
            intent.putExtra("pageRefer",pageId);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
