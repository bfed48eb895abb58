/*
 * Keeps one process-wide provider that lazily builds and caches at most one instance of each
 * manager type, keyed by class and built with the application context. getInstance must run before
 * any getter, and its first call creates the provider. Each getter reads the cache without a lock,
 * then checks again under the lock on ManagerProvider.class before building. getInstance uses that
 * same lock. initAll goes through every getter in a fixed order and calls onPrepare on each
 * manager it gets back.
 */
package com.evretro.model;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ManagerProvider {
    /**
     * Maps each manager class to its single instance. The concurrent map lets getters read without
     * taking the lock, and a class that isn't cached reads as null.
     */
    private final Map<Class<? extends BaseManager>, BaseManager> managers;
    /**
     * Set once from getApplicationContext, so the provider and every manager it builds hold the
     * application context rather than the caller's context.
     */
    private Context context;

    /**
     * Written only inside the class lock in getInstance, and null until the first getInstance
     * call.
     */
    private static ManagerProvider instance;

    private ManagerProvider(Context context) {
        // The argument is dereferenced here, so a null context on the first getInstance call
        // throws instead of creating the provider.
        this.context = context.getApplicationContext();
        managers = new ConcurrentHashMap<Class<? extends BaseManager>, BaseManager>();
    }


    /**
     * Returns null when the class isn't cached yet, because the map gives null and
     * Class.cast(null) is null. A non-null value always has the requested type, since each getter
     * stores its manager under that manager's own class.
     */
    private <M extends BaseManager> M getManager(Class<M> clazz) {
        return clazz.cast(managers.get(clazz));
    }


    /**
     * Every call takes the class lock, even after the provider exists. Only the first call's
     * context is used; later calls return the same provider whatever context they pass.
     */
    public static ManagerProvider getInstance(Context context) {
        synchronized (ManagerProvider.class) {
            if (instance == null) instance = new ManagerProvider(context);
        }
        return instance;
    }

    public UserManager getUserManager() {
        UserManager r = getManager(UserManager.class);
        // The null check is repeated inside the lock, so only one thread builds the manager and
        // every caller gets the same instance.
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(UserManager.class);
                // The new manager is built and stored before the lock is released, so a thread
                // that reaches the second check afterwards finds it in the map instead of building
                // another.
                if (r == null) managers.put(UserManager.class, r = new UserManager(context));
            }
        }
        return r;
    }

    /**
     * Uses the same steps as getUserManager: a lock-free read, a second check under the lock, then
     * build once. Every getter below follows this for its own class.
     */
    public GroupManager getGroupManager() {
        GroupManager r = getManager(GroupManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(GroupManager.class);
                if (r == null) managers.put(GroupManager.class, r = new GroupManager(context));
            }
        }
        return r;
    }

    public ActivitiesManager getActivitiesManager() {
        ActivitiesManager r = getManager(ActivitiesManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(ActivitiesManager.class);
                if (r == null) managers.put(ActivitiesManager.class, r = new ActivitiesManager(context));
            }
        }
        return r;
    }


    public ChatManager getChatManager() {
        ChatManager r = getManager(ChatManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(ChatManager.class);
                if (r == null) managers.put(ChatManager.class, r = new ChatManager(context));
            }
        }
        return r;
    }

    public MessageManager getMessageManager() {
        MessageManager r = getManager(MessageManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(MessageManager.class);
                if (r == null) managers.put(MessageManager.class, r = new MessageManager(context));
            }
        }
        return r;
    }


    public ArticleManager getArticleManager() {
        ArticleManager r = getManager(ArticleManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(ArticleManager.class);
                if (r == null) managers.put(ArticleManager.class, r = new ArticleManager(context));
            }
        }
        return r;
    }

    public CourseManager getCourseManager() {
        CourseManager r = getManager(CourseManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(CourseManager.class);
                if (r == null) managers.put(CourseManager.class, r = new CourseManager(context));
            }
        }
        return r;
    }

    public WorksCollectionManager getWorksCollectionManager() {
        WorksCollectionManager r = getManager(WorksCollectionManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(WorksCollectionManager.class);
                if (r == null) managers.put(WorksCollectionManager.class, r = new WorksCollectionManager(context));
            }
        }
        return r;
    }

    public AlbumManager getAlbumManager() {
        AlbumManager r = getManager(AlbumManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(AlbumManager.class);
                if (r == null) managers.put(AlbumManager.class, r = new AlbumManager(context));
            }
        }
        return r;
    }

    public UserLifeRecordManager getUserLifeRecordManager() {
        UserLifeRecordManager r = getManager(UserLifeRecordManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(UserLifeRecordManager.class);
                if (r == null) managers.put(UserLifeRecordManager.class, r = new UserLifeRecordManager(context));
            }
        }
        return r;
    }


    public FileUploadManager getFileUploadManager() {
        FileUploadManager r = getManager(FileUploadManager.class);
        if (r == null) {
            synchronized (ManagerProvider.class) {
                r = getManager(FileUploadManager.class);
                if (r == null) managers.put(FileUploadManager.class, r = new FileUploadManager(context));
            }
        }
        return r;
    }


    /**
     * Builds any manager not cached yet and runs onPrepare on each in this order, user first and
     * file upload last. A second call runs onPrepare again on the same cached instances.
     */
    public void initAll() {
        UserManager userManager = getUserManager();
        userManager.onPrepare();
        ActivitiesManager activitiesManager = getActivitiesManager();
        activitiesManager.onPrepare();
        ChatManager chatManager = getChatManager();
        chatManager.onPrepare();
        GroupManager groupManager = getGroupManager();
        groupManager.onPrepare();
        MessageManager messageManager = getMessageManager();
        messageManager.onPrepare();
        ArticleManager articleManager = getArticleManager();
        articleManager.onPrepare();
        CourseManager courseManager = getCourseManager();
        courseManager.onPrepare();
        WorksCollectionManager worksCollectionManager = getWorksCollectionManager();
        worksCollectionManager.onPrepare();
        AlbumManager albumManager = getAlbumManager();
        albumManager.onPrepare();
        UserLifeRecordManager userLifeRecordManager = getUserLifeRecordManager();
        userLifeRecordManager.onPrepare();
        FileUploadManager fileUploadManager = getFileUploadManager();
        fileUploadManager.onPrepare();
    }
}
