/*
 * Manages the signed-in account and the user data around it. Password login, third-party login,
 * registration, password reset and password change all send their responses through
 * AuthResponseListener. On success it saves the user row and the account row, writes the login
 * state to preferences, logs into chat and registers the push alias. getCurrentAccount is the hub
 * for everything else: it reads the logged-in uid from default preferences, loads that uid's
 * unexpired account from the database, overwrites the currentAccount field and checks whether
 * analytics needs an update. Most request methods call it first to get a token, and some then read
 * the field directly, so the field is only as fresh as the last such call. The remaining methods
 * build Volley requests for profile, family members, follows, points, payments and favorites, and
 * several of them parse the reply so they can refresh the local user table before the listener
 * runs.
 */
package com.evretro.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.support.ResponseListenerAdapter;
import com.b.a.chat.ChatHelper;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.entity.TreeNodeRecord;
import com.evretro.db.user.UserAccountDao;
import com.evretro.db.user.UserDao;
import com.evretro.entity.FamilyMemberForm;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.UserProfileForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.BaseQueryJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.shop.AliPayReqJson;
import com.evretro.entity.json.shop.PointsChargePriceJson;
import com.evretro.entity.json.shop.WXPayReqJson;
import com.evretro.entity.json.user.ContentType;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.PointsChangeRecordJson;
import com.evretro.entity.json.user.SearchUserSyncDataJson;
import com.evretro.entity.json.user.SocialPlatform;
import com.evretro.entity.json.user.UserAuthInfoJson;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.entity.json.user.UserFavoritesJson;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.entity.json.user.UserMediaJson;
import com.evretro.entity.json.user.UserProfessionJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ListResponseListener;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.ResultResponseListener;
import com.evretro.model.callback.SingleResultResponseListener;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.network.EntityParser;
import com.evretro.network.EntityParserRequest.EntityBuilder;
import com.evretro.network.ParsedJsonRequest.JsonBuilder;
import com.evretro.network.TransferListener;
import com.evretro.util.CryptoUtils;
import com.evretro.util.PreferenceUtils;
import com.evretro.util.StringUtils;
import com.facebook.crypto.Entity;
import com.logging.core.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends BaseManager, from which appContext, dbHelper, requestQueue, serverHost, enqueue and the
 * request builders used below are inherited, since none are declared here.
 */
public class UserManager extends BaseManager {

    /**
     * All endpoints are https URLs under these bases, built once from serverHost. For example,
     * pointsUrl is the host followed by "/user/points", and requestCheckIn appends "/checkIn" to
     * it.
     */
    private static final String accountUrl = "https://" + serverHost + "/account";
    private static final String userUrl = "https://" + serverHost + "/user";
    private static final String familyMemberUrl = userUrl + "/familyMember";
    private static final String pointsUrl = userUrl + "/points";
    private static final String followUrl = userUrl + "/follow";
    private static final String paymentPointsUrl = "https://" + serverHost + "/payment/points";
    private static final String favoritesUrl = userUrl + "/favorites";

    /**
     * Cached user row of the logged-in user. It is set by refreshCurrentUser and by a successful
     * login, and cleared to null on logout.
     */
    private ImageRecord currentUser;
    /**
     * Overwritten on every getCurrentAccount call, so it becomes null when nobody is logged in or
     * when the stored account has passed its expiry time.
     */
    private NoteRecord currentAccount;
    /**
     * Last uid sent to analytics by reportUserAccountUpdate. It stays null until the first report
     * and is not reset on logout.
     */
    private Long lastAccountId;


    protected UserManager(Context context) {
        super(context);
    }

    public void logout() {
        // Called for its side effect: it loads the stored account into currentAccount, which the
        // next lines read for the username and uid.
        getCurrentAccount();
        String username = "";
        if (currentAccount != null) {
            username = currentAccount.getUsername();
            // The per-user preference file name is built from the uid, for example uid 42
            // gives "user_42_data_pref". saveThirdAccountsToPrefs and getBindedThirdAccounts build
            // the same name, so all three formats must stay in step.
            String prefName = String.format("user_%1$s_data_pref", currentAccount.getUid());
            // The per-user preferences are cleared before the login state is reset, while the
            // uid is still known.
            appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().apply();
        }
        // Writing uid -1 is what makes later getCurrentAccount calls return null. The username is
        // passed along so the last login name stays stored, and when no account was found the
        // empty string leaves the previous stored name in place.
        saveLoginState(-1, username, -1);
        // Removes the account rows and user rows for every uid, not just the one that logged out.
        dbHelper.getDaoSession().getUserAccountDao().deleteAll();
        dbHelper.getDaoSession().getUserDao().deleteAll();
        currentUser = null;
        currentAccount = null;
        // By this point the uid in preferences is -1, so getCurrentUserId yields null and
        // registerJPushAlias takes its empty-alias branch, which detaches the device from the old
        // user.
        registerJPushAlias();
        // A second deletion of the user table runs as a BackgroundTask, and its onResult does
        // nothing.
        enqueue(new BackgroundTask<Void>() {
            @Override
            public Void produce() {
                dbHelper.getDaoSession().getUserDao().deleteAll();
                return null;
            }

            @Override
            public void onResult(Void result) {
            }
        });
    }

    /**
     * Shared by the friends and followers methods. post is the full URL, and requestPage adds the
     * page number, page size and the current account's token.
     */
    private void requestFollowList(int currentPage, int pageSize, final PageCallback<UserFollowJson> callback, String post) {
        Request builder = requestPage(UserFollowJson.class, post, getCurrentAccount(), currentPage, pageSize, callback).build();
        requestQueue.add(builder);
    }

    /**
     * Reads the currentAccount field as it stands, without refreshing it, and sends nothing when
     * the field is null.
     */
    final void reportUserRegister() {
        if (currentAccount == null) {
            return;
        }
        // The uid is sent to the analytics service as a string, for example uid 42 becomes "42".
        MANServiceProvider.getService().getMANAnalytics().userRegister(currentAccount.getUid().toString());
    }

    /**
     * Runs on every getCurrentAccount call. lastAccountId limits it to one report per distinct
     * uid.
     */
    final void reportUserAccountUpdate() {
        if (currentAccount != null) {
            // Updates are reported only when the uid changes from the last reported one.
            // Repeated getCurrentAccount calls with the same owner therefore send nothing.
            if (lastAccountId == null || !lastAccountId.equals(currentAccount.getUid())) {
                lastAccountId = currentAccount.getUid();
                // The same uid string is passed as both arguments of updateUserAccount.
                MANServiceProvider.getService().getMANAnalytics().updateUserAccount(currentAccount.getUid().toString(), currentAccount.getUid().toString());
            }
        }
    }

    /**
     * The lint warning is suppressed because commit writes synchronously, so the new uid is
     * readable as soon as this returns. handleLoginResult relies on that before it calls
     * registerJPushAlias.
     */
    @SuppressLint("ApplySharedPref")
    private void saveLoginState(long uid, String username, long login_time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putLong("login_user_uid", uid);
        // An empty or null username leaves the previously stored login name untouched. Logout
        // depends on this when no account is found.
        if(!TextUtils.isEmpty(username)) {
            editor.putString("login_user_account", username);
        }
        // A login_time of -1 is what logout stores. Successful logins store the millisecond
        // timestamp taken in handleLoginResult.
        editor.putLong("login_login_time", login_time);
        editor.commit();
    }

    /**
     * Turns the platform list into an insertion-ordered string set using each platform's toString.
     * A null or empty list becomes a null set, and saveThirdAccountsToPrefs turns that into a
     * cleared entry.
     */
    private void saveThirdAccounts(long uid, List<SocialPlatform> accounts) {
        Set<String> values = null;
        if(accounts != null && accounts.size() > 0) {
            values = new LinkedHashSet<>(accounts.size());
            for(int i = 0; i < accounts.size(); i++) {
                values.add(accounts.get(i).toString());
            }
        }
        saveThirdAccountsToPrefs(uid, values);
    }

    /**
     * Writes to the same per-user preference file that logout clears and getBindedThirdAccounts
     * reads. A uid of zero or less writes nothing at all. A positive uid with a missing or empty
     * set stores null under "binded_third_accounts".
     */
    private void saveThirdAccountsToPrefs(long uid, Set<String> values) {
        String prefName = String.format("user_%1$s_data_pref", uid);
        if(uid > 0 && values != null && values.size() > 0) {
            PreferenceUtils.putStringSet(appContext, prefName, "binded_third_accounts", values);
        } else if(uid > 0) {
            PreferenceUtils.putStringSet(appContext, prefName, "binded_third_accounts", null);
        }
    }

    /**
     * Paged GET of the points change history for the current account.
     */
    public void requestPointsChangeRecords(int currentPage, int pageSize, PageCallback<PointsChangeRecordJson> callback) {
        Request builder = requestPage(PointsChangeRecordJson.class, pointsUrl + "/pointsChangeRecord", getCurrentAccount(), currentPage, pageSize, callback).getMethod().build();
        requestQueue.add(builder);
    }

    /**
     * Links a social platform account to the logged-in user. On code 0 the server returns the full
     * list of linked accounts, and that list replaces the set stored for the uid. A platform other
     * than WeChat, QQ or Sina Weibo fails at once with "illegal platform" and sends no request.
     */
    public void bindThirdAccount(Platform platform, String token, String thirdUserId, long expiresIn, final ResultCallback<Set<String>> callback) {
        final String platformName = platform.getName();
        String platformPath;
        // Each supported platform maps to its own path. For example, Wechat.NAME becomes
        // accountUrl + "/bind/third/wx".
        if(Wechat.NAME.equals(platformName)) {
            platformPath = "/bind/third/wx";
        } else if(QQ.NAME.equals(platformName)) {
            platformPath = "/bind/third/qq";
        } else if(SinaWeibo.NAME.equals(platformName)) {
            platformPath = "/bind/third/sina";
        } else {
            callback.onFailure("illegal platform", null);
            return;
        }
        // Captured in a final local so the response handler saves the linked set under the uid
        // that made the request, even if currentAccount changes before the reply arrives.
        final NoteRecord account = getCurrentAccount();
        Request request = requestQuery(String.class, accountUrl + platformPath, account, null)
                .addAuthorization(account.getToken()).addParam("token", token)
                .addParam("uid", thirdUserId)
                .addParam("expiresIn", expiresIn + "")
                .postMethod().listener(new ResponseListenerAdapter(){
                    @Override
                    public void onResponse(Object response) {
                        // The cast depends on requestQuery(String.class, ...) producing a
                        // BaseQueryJson of strings.
                        handleBindResult((BaseQueryJson<String>) response);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(callback != null) {
                            callback.onFailure(null, error);
                        }
                    }

                    void handleBindResult(BaseQueryJson<String> response) {
                        if(callback != null) {
                            if(response.code == 0) {
                                Set<String> thirdUsers = null;
                                // When results is null, the stored set is left as it was and
                                // onSuccess receives null.
                                if(response.results != null) {
                                    thirdUsers = new LinkedHashSet<>(response.results.size());
                                    thirdUsers.addAll(response.results);
                                    // The LinkedHashSet keeps the server's order.
                                    // getBindedThirdAccounts later reads this same set back.
                                    saveThirdAccountsToPrefs(account.getUid(), thirdUsers);
                                }
                                callback.onSuccess(thirdUsers);
                            } else {
                                callback.onFailure(response.msg, null);
                            }
                        }
                    }
                }).build();
        requestQueue.add(request);
    }

    /**
     * Shared response handler for every call whose reply is a UserAuthInfoJson. It keeps the login
     * name and plain password so buildAccount can store them encrypted. loginWithThirdAccount
     * passes null for both.
     */
    class AuthResponseListener extends ResponseListenerAdapter {

        private UserLifeRecordCallback listener;
        private String account;
        private String password;

        public AuthResponseListener(UserLifeRecordCallback listener, String account, String password) {
            this.listener = listener;
            this.account = account;
            this.password = password;
        }

        /**
         * The expiry is time + expiresIn * 1000, with expiresIn in seconds. For example, time
         * 1,000,000 ms and expiresIn 3600 give an expiry of 4,600,000 ms. After that moment
         * findValidAccount stops returning the record.
         */
        private NoteRecord buildAccount(BaseSingleResultJson<UserAuthInfoJson> response, Long time, ImageRecord user) {
            NoteRecord record = new NoteRecord();
            record.setUid(user.getUid());
            record.setExpiresTime(new Date(time + response.result.expiresIn * 1000));
            record.setToken(response.result.token);
            record.setUsername(account);
            // The chat password is stored encrypted, keyed on the chat username.
            // getThirdPartyToken decrypts it with currentUser.getChatUsername(), so decryption works
            // only when that value matches the key used here.
            record.setChatPassword(CryptoUtils.encryptString(appContext, response.result.chatPassword, new Entity(response.result.user.chatUsername)));
            // The login password is encrypted with a key built from the login name. bindMobile
            // later re-encrypts it with a key built from the new mobile number.
            record.setPassword(CryptoUtils.encryptString(appContext, password, new Entity(account)));
            record.setContactMobile(response.result.user.contactMobile);
            return record;
        }

        /**
         * Counts as success only when code is 0 and result is present. Entities are built first,
         * then the BackgroundTask saves preferences and database rows, sets the fields and starts
         * chat and push before onResult hands both records to the listener.
         */
        public void handleLoginResult(BaseSingleResultJson<UserAuthInfoJson> response) {
            if ((response.code == 0) && response.result != null) {
                // Taken once so that the account expiry and the stored login time share the same
                // timestamp.
                final Long now = System.currentTimeMillis();
                final ImageRecord user = ModelConverter.toUserEntity(response.result.user);
                final NoteRecord account = buildAccount(response, now, user);
                account.setContactMobile(response.result.user.contactMobile);
                final ArrayList<SocialPlatform> platforms = response.result.bindedPlatforms;
                enqueue(new BackgroundTask<Void>() {
                    @Override
                    public Void produce() {
                        // Login state must be saved before registerJPushAlias runs. That call goes
                        // through getCurrentUserId, refreshCurrentUser and getCurrentAccount,
                        // which read the uid from preferences and the account from the database.
                        // Without both, the alias would be empty.
                        saveLoginState(user.getUid(), AuthResponseListener.this.account, now);
                        // A null or empty platforms list clears the stored linked-account set for
                        // this uid.
                        saveThirdAccounts(user.getUid(), platforms);
                        // AuthResponseListener.this.account above is the login name. The local
                        // account variable here is the NoteRecord row being saved.
                        dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{user});
                        dbHelper.getDaoSession().getUserAccountDao().insertOrReplaceInTx(new NoteRecord[]{account});
                        currentUser = user;
                        currentAccount = account;
                        // Chat login happens after currentUser and currentAccount are set.
                        ChatHelper.getInstance(appContext).login();
                        registerJPushAlias();
                        return null;
                    }

                    @Override
                    public void onResult(Void result) {
                        if (listener != null) {
                            listener.onAccountResult(account, user);
                        }
                    }
                });
            } else {
                // A server-side failure passes the server message with a null error. Network
                // failures come through onErrorResponse with a null message instead.
                if (listener != null) {
                    listener.onFailure(response.msg, null);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (listener != null) {
                listener.onFailure(null, error);
            }
        }

        @Override
        public void onResponse(Object response) {
            // Casts to the shape produced by the requestSingle(UserAuthInfoJson.class, ...)
            // builders that register this listener.
            handleLoginResult((BaseSingleResultJson<UserAuthInfoJson>) response);
        }
    }

    /**
     * Logs in through a social platform with no prior account, so requestSingle gets a null
     * NoteRecord and sends no token. An unsupported platform fails immediately with "illegal
     * platform".
     */
    public void loginWithThirdAccount(Platform platform, String token, String thirdUserId, long expiresIn, UserLifeRecordCallback listener) {
        String platformName = platform.getName();
        String platformPath;
        if(Wechat.NAME.equals(platformName)) {
            platformPath = "/third/login/wx";
        } else if(QQ.NAME.equals(platformName)) {
            platformPath = "/third/login/qq";
        } else if(SinaWeibo.NAME.equals(platformName)) {
            platformPath = "/third/login/sina";
        } else {
            listener.onFailure("illegal platform", null);
            return;
        }
        // The subclass reports analytics after the shared handling runs.
        Request loginRequest =
                requestSingle(UserAuthInfoJson.class, accountUrl + platformPath,
                        (NoteRecord) null, null).addParam("token", token)
                        .addParam("uid", thirdUserId)
                        .addParam("expiresIn", expiresIn + "")
                        .postMethod().listener(new AuthResponseListener(listener, null, null){

                    @Override
                    public void handleLoginResult(BaseSingleResultJson<UserAuthInfoJson> response) {
                        super.handleLoginResult(response);
                        // Boolean.TRUE.equals treats a null newUser as false. Any response without
                        // a result, including a failed one, therefore takes the account-update
                        // branch.
                        if(response.result != null && Boolean.TRUE.equals(response.result.newUser)) {
                            reportUserRegister();
                        } else {
                            reportUserAccountUpdate();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleLoginResult((BaseSingleResultJson<UserAuthInfoJson>) response);
                    }
                }).build();
        requestQueue.add(loginRequest);
    }

    /**
     * The avatar is uploaded first only when it exists and is a regular file. The returned key is
     * then sent with the form. An upload error goes to the callback and no form request is sent.
     * Without a usable avatar, the form is sent with no key.
     */
    public void uploadFamilyMemberWithFile(final FamilyMemberForm form, final ResultCallback<FamilyMembersJson> callback) {
        if (form.avatar != null && form.avatar.exists() && form.avatar.isFile()) {
            requestQueue.upload(getCurrentAccount().getToken(), "https://" + serverHost + "/file/upload/familyMembers", form.avatar.getAbsolutePath(), new TransferListener() {
                @Override
                public void onProgress(String path, long transferredLength, long totalLength) {
                }

                @Override
                public void onSuccess(String path, OssUploadResult result) {
                    // result.key identifies the uploaded file. uploadFamilyMember adds it to the
                    // form as "avatar".
                    uploadFamilyMember(form, result.key, callback);
                }

                @Override
                public void onError(String path, Throwable error) {
                    if(callback != null) {
                        callback.onFailure(null, error);
                    }
                }
            });
        } else {
            uploadFamilyMember(form, null, callback);
        }
    }

    /**
     * Creates or updates a family member. A form with no json is treated as new and sent by POST
     * to familyMemberUrl + "/". Otherwise it is sent by PUT to the member's URL, for example id 15
     * gives familyMemberUrl + "/15".
     */
    private void uploadFamilyMember(FamilyMemberForm form, String avatarKey, ResultCallback<FamilyMembersJson> callback) {
        // Refreshes currentAccount, which requestSingle receives a few lines below.
        getCurrentAccount();
        boolean isCreate = form.json == null;
        String post = "";
        if (isCreate) {
            post = familyMemberUrl + "/";
        } else {
            post = familyMemberUrl + "/" + form.json.id;
        }
        if(!StringUtils.isEmpty(avatarKey)) {
            // Adds to form.params itself, so the caller's form carries the avatar key afterwards.
            form.params.add("avatar", avatarKey);
        }
        JsonBuilder builder = requestSingle(FamilyMembersJson.class, post, currentAccount, callback).addParams(form.params);
        if (isCreate) {
            builder.postMethod();
        } else {
            builder.putMethod();
        }
        Request request = builder.build();
        requestQueue.add(request);
    }

    /**
     * Plain username and password login. The password is also handed to AuthResponseListener so it
     * can be stored encrypted on success.
     */
    public void loginWithPassword(final String username, final String password, final UserLifeRecordCallback listener) {
        final Request request = requestSingle(UserAuthInfoJson.class, accountUrl + "/login", (NoteRecord) null, null)
                .addParam("username", username)
                .addParam("password", password)
                .postMethod().listener(new AuthResponseListener(listener, username, password){

                    @Override
                    public void handleLoginResult(BaseSingleResultJson<UserAuthInfoJson> response) {
                        super.handleLoginResult(response);
                        // Runs after every response, including failures. reportUserAccountUpdate
                        // only reports when currentAccount holds a uid that differs from the last
                        // one reported.
                        reportUserAccountUpdate();
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleLoginResult((BaseSingleResultJson<UserAuthInfoJson>) response);
                    }
                }).build();
        requestQueue.add(request);
    }

    /**
     * Unauthenticated POST that asks the server to send a reset SMS code for the username.
     */
    public void sendPasswordResetCode(final String username, final ResultCallback<BaseJson> listener) {
        Request builder =
                JsonBuilder.of(BaseJson.class, accountUrl + "/password/reset/sendSMSCode")
                        .addParam("username", username)
                        .postMethod().listener(new ResultResponseListener<BaseJson>(listener))
                        .build();
        requestQueue.add(builder);
    }

    /**
     * The reply is handled like a login. On success the user is logged in, and the new password is
     * stored encrypted under the given username.
     */
    public void resetPassword(String username, String password, String smsCode, UserLifeRecordCallback listener) {
        Request builder =
                requestSingle(UserAuthInfoJson.class, accountUrl + "/password/reset",
                        getCurrentAccount(), null).addParam("username", username)
                        .addParam("password", password)
                        .addParam("smsCode", smsCode)
                        .postMethod().listener(new AuthResponseListener(listener, username, password))
                        .build();
        requestQueue.add(builder);
    }

    /**
     * Changes the password of the logged-in user and stores newPassword through the login handler.
     */
    public void updatePassword(String oldPassword, String newPassword, UserLifeRecordCallback listener) {
        // Arguments are evaluated from left to right. getCurrentAccount inside requestSingle
        // therefore refreshes currentAccount before currentAccount.getUsername is read for the
        // listener.
        Request request =
                requestSingle(UserAuthInfoJson.class, accountUrl + "/password/update",
                        getCurrentAccount(), null).addParam("oldPassword", oldPassword)
                        .addParam("newPassword", newPassword)
                        .postMethod().listener(new AuthResponseListener(listener, currentAccount.getUsername(), newPassword))
                        .build();
        requestQueue.add(request);
    }

    /**
     * PUT that binds a new mobile number using the old password, a new password and an SMS code.
     * The parser turns the returned UserJson into an ImageRecord and stores it. It also updates
     * the account's contact mobile and stored password before the listener runs.
     */
    public void bindMobile(final String newMobile, String oldPassword, final String newPassword, String smsCode, ResultCallback<ImageRecord> listener) {
        Request builder =
                EntityBuilder.of(new EntityParser<BaseSingleResultJson<ImageRecord>,
                        BaseSingleResultJson<UserJson>>() {
                    @Override
                    public BaseSingleResultJson<ImageRecord> parse(BaseSingleResultJson<UserJson> originalResult) {
                        BaseSingleResultJson<ImageRecord> json = new BaseSingleResultJson<>();
                        json.code = originalResult.code;
                        json.msg = originalResult.msg;
                        json.result = ModelConverter.toUserEntity(originalResult.result);
                        // When the server returns no user, neither table is touched, and the
                        // listener still receives the code and message.
                        if (json.result != null) {
                            dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{json.result});
                            NoteRecord noteRecord = getCurrentAccount();
                            //新绑定的手机号码后，更新本地密码为新密码
                            noteRecord.setContactMobile(originalResult.result.contactMobile);
                            // The new password is encrypted with a key built from newMobile.
                            noteRecord.setPassword(CryptoUtils.encryptString(appContext, newPassword, new Entity(newMobile)));
                            dbHelper.getDaoSession().getUserAccountDao().insertOrReplace(noteRecord);
                        }
                        return json;
                    }
                }, singleTypeOf(UserJson.class), userUrl + "/bindMobile").listener(new SingleResultResponseListener<ImageRecord>(listener))
                        .addAuthorization(getCurrentAccount().getToken())
                        .addParam("mobile", newMobile)
                        .addParam("password", oldPassword)
                        .addParam("newPassword", newPassword)
                        .addParam("smsCode", smsCode)
                        .putMethod().build();
        requestQueue.add(builder);
    }

    /**
     * Authenticated POST that requests an SMS code for the mobile number to be bound.
     */
    public void sendBindMobileCode(String mobile, ResultCallback<BaseJson> listener) {
        Request request =
                JsonBuilder.of(BaseJson.class, userUrl + "/bindMobile/sendSMSCode")
                        .addParam("mobile", mobile)
                        .addAuthorization(getCurrentAccount().getToken())
                        .postMethod().listener(new ResultResponseListener<BaseJson>(listener)).build();
        requestQueue.add(request);
    }

    /**
     * Authenticated POST of feedback text and contact details to the /feedback endpoint.
     */
    public void sendFeedback(String content, String contactInfo, ResultCallback<BaseJson> listener) {
        String url = "https://" + serverHost + "/feedback";
        NoteRecord account = getCurrentAccount();
        Request request =
                JsonBuilder.of(BaseJson.class, url)
                        .addAuthorization(account.getToken())
                        .addParam("content", content)
                        .addParam("contactInfo", contactInfo)
                        .listener(new ResultResponseListener<BaseJson>(listener))
                        .postMethod().build();
        requestQueue.add(request);
    }

    /**
     * GET on the check-in URL. requestCheckInPost sends a POST to the same URL. Both use
     * buildCheckInListener, so a user returned in either reply updates the local table.
     */
    public void requestCheckIn(final ResultCallback<UserCheckInJson> listener) {
        Request builder = JsonBuilder.of(UserCheckInJson.class, pointsUrl + "/checkIn")
                .addAuthorization(getCurrentAccount().getToken())
                .listener(buildCheckInListener(listener)).getMethod().build();
        requestQueue.add(builder);
    }

    /**
     * Registers with the mobile number as the username. The reply is handled like a login, so a
     * successful registration leaves the user logged in.
     */
    public void registerAccount(String mobile, String password, String codeStr, String jcaptchaCode, UserLifeRecordCallback listener) {
        final Request request =
                requestSingle(UserAuthInfoJson.class, accountUrl + "/register",
                        (NoteRecord) null, null).addParam("username", mobile)
                        .addParam("password", password)
                        .addParam("smsCode", codeStr)
                        .addParam("jcaptchaCode", jcaptchaCode)
                        .postMethod().listener(new AuthResponseListener(listener, mobile, password){

                    @Override
                    public void handleLoginResult(BaseSingleResultJson<UserAuthInfoJson> response) {
                        super.handleLoginResult(response);
                        // Runs after every response, success or not. It reports the uid held in
                        // currentAccount at that moment.
                        reportUserRegister();
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleLoginResult((BaseSingleResultJson<UserAuthInfoJson>) response);
                    }
                }).build();
        requestQueue.add(request);
    }

    /**
     * Unauthenticated POST asking for a registration SMS code. The caller must supply the
     * jcaptchaCode.
     */
    public void sendRegisterCode(String mobile, String jcaptchaCode, final ResultCallback<BaseJson> listener) {
        Request request =
                JsonBuilder.of(BaseJson.class, accountUrl + "/register/sendSMSCode")
                        .addParam("username", mobile)
                        .addParam("jcaptchaCode", jcaptchaCode)
                        .postMethod().listener(new ResultResponseListener<BaseJson>(listener)).build();
        requestQueue.add(request);
    }


    /**
     * Synchronized on this manager. The stored load time only serves to tell whether professions
     * were ever loaded, with -1 meaning never. A refresh or a missing time goes to the network.
     * Otherwise the local table is read first.
     */
    public synchronized void loadProfessions(boolean refresh, final ListCallback<TreeNodeRecord> listener) {
        long lastModifyTime = PreferenceUtils.getLong(appContext, "user_professions_load_time", -1L);
        if (refresh || lastModifyTime == -1L) {
            requestProfessions(listener);
        } else {
            enqueue(new BackgroundTask<List<TreeNodeRecord>>() {
                @Override
                public List<TreeNodeRecord> produce() {
                    return dbHelper.getDaoSession().getUserProfessionDao().loadAll();
                }

                @Override
                public void onResult(List<TreeNodeRecord> list) {
                    // An empty local table falls back to the network, so the listener is never
                    // given an empty cached list.
                    if(list == null || list.size() <= 0) {
                        requestProfessions(listener);
                    } else {
                        listener.onListSuccess(list);
                    }
                }
            });
        }
    }

    /**
     * The parser copies the id and name of each profession into a TreeNodeRecord. It then replaces
     * the whole local table, delete then insert, so professions missing from the reply disappear
     * locally. A non-zero code or null results return null and leave the table as it was.
     */
    private void requestProfessions(final ListCallback<TreeNodeRecord> listener) {
        NoteRecord accountEntity = getCurrentAccount();
        Request builder =
                EntityBuilder.of(new EntityParser<List<TreeNodeRecord>,
                        BaseQueryJson<UserProfessionJson>>() {
                    @Override
                    public List<TreeNodeRecord> parse(BaseQueryJson<UserProfessionJson> originalResult) {
                        if(originalResult.code ==
                                0 && originalResult.results != null) {
                            List<UserProfessionJson> professionJsons = originalResult.results;
                            List<TreeNodeRecord> records = new ArrayList<>(originalResult.results.size());
                            for (UserProfessionJson json : professionJsons) {
                                TreeNodeRecord record = new TreeNodeRecord();
                                record.setId(json.id);
                                record.setName(json.name);
                                records.add(record);
                            }
                            dbHelper.getDaoSession().getUserProfessionDao().deleteAll();
                            dbHelper.getDaoSession().getUserProfessionDao()
                                    .insertInTx(records);
                            return records;
                        } else {
                            return null;
                        }
                    }
                }, queryTypeOf(UserProfessionJson.class), userUrl +
                        "/professions").getMethod().listener(new
                        ListResponseListener<TreeNodeRecord>(listener))
                        .addAuthorization(accountEntity != null ? accountEntity.getToken() : null).build();
        requestQueue.add(builder);

    }

    /**
     * With refresh false, a locally stored user is returned directly and the network is used only
     * on a miss. Users fetched through requestUserByUrl are not written to the local table.
     */
    public void loadUserById(boolean refresh, Long uid,
                                 final ResultCallback<ImageRecord> listener) {
        if (refresh) {
            // For example, uid 42 requests userUrl + "/id/42".
            requestUserByUrl(userUrl + "/id/" + uid,
                    listener);
        } else {
            ImageRecord user = findUserById(uid);
            if (user == null) {
                requestUserByUrl(userUrl + "/id/" + uid, listener);
            } else if (listener != null) {
                listener.onSuccess(user);
            }
        }
    }

    /**
     * Same cache-then-network rule as loadUserById, keyed on the chat username.
     */
    public void loadUserByChatName(boolean refresh, final String username, final ResultCallback<ImageRecord> listener) {
        if (refresh) {
            requestUserByUrl(userUrl + "/chatUsername/" + username, listener);
        } else {
            ImageRecord user = findUserByChatName(username);
            if (user == null) {
                requestUserByUrl(userUrl + "/chatUsername/" + username, listener);
            } else if (listener != null) {
                listener.onSuccess(user);
            }
        }
    }

    /**
     * Looks in the local user table only. The result is null when no stored row has that uid.
     */
    public ImageRecord findUserById(long uid) {
        return dbHelper.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.uid.eq(uid)).build().unique();
    }

    public ImageRecord findUserByChatName(String username) {
        // An empty or null name returns null without querying the table.
        if(TextUtils.isEmpty(username)){
            return null;
        }
        return dbHelper.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.chatUsername.eq(username)).build().unique();
    }

    /**
     * Looks up the stored account of the given user that has not expired yet.
     */
    private NoteRecord findValidAccount(long uid) {
        // Both where clauses must hold: the uid matches and expiresTime is later than now. An
        // expired account therefore reads as logged out, even though its uid stays in preferences.
        return dbHelper.getDaoSession().getUserAccountDao().queryBuilder()
                .where(UserAccountDao.Properties.uid.eq(uid))
                .where(UserAccountDao.Properties.expiresTime.gt(new Date())).build().unique();
    }

    /**
     * Each call queries the database and overwrites currentAccount, possibly with null. Methods
     * that call it and then read the field depend on that assignment.
     */
    public NoteRecord getCurrentAccount() {
        // A uid of -1 means no one is logged in. logout writes -1.
        long uid = PreferenceUtils.getLong(appContext, "login_user_uid", -1L);
        // Also returns early when preferences have never held a uid, because -1 is the default.
        if (uid == -1L) {
            return null;
        }
        currentAccount = findValidAccount(uid);
        reportUserAccountUpdate();
        return currentAccount;
    }

    /**
     * Reloads currentUser from the table using the freshly loaded account. Both stay null when
     * nobody is logged in, and currentUser becomes null if the row is missing.
     */
    public ImageRecord refreshCurrentUser() {
        getCurrentAccount();
        if (currentAccount == null) {
            return null;
        }
        currentUser = findUserById(currentAccount.getUid());
        return currentUser;
    }

    /**
     * GET a single user from url. The parser only converts UserJson to an ImageRecord. A token is
     * attached when an account is loaded.
     */
    private void requestUserByUrl(final String url, final ResultCallback<ImageRecord> listener) {
        getCurrentAccount();
        Request builder = EntityBuilder
                .of(new EntityParser<ImageRecord, BaseSingleResultJson<UserJson>>() {
                    @Override
                    public ImageRecord parse(BaseSingleResultJson<UserJson> originalResult) {
                        return ModelConverter.toUserEntity(originalResult.result);
                    }
                }, singleTypeOf(UserJson.class), url)
                .listener(new ResultResponseListener<ImageRecord>(listener)).getMethod().
                        addAuthorization(currentAccount == null ?
                                null : currentAccount.getToken()).build();
        requestQueue.add(builder);
    }

    /**
     * Friends of the logged-in user. requestFriends fetches another user's friends by adding the
     * uid to the path.
     */
    public void requestFriendsList(int currentPage, int pageSize, final PageCallback<UserFollowJson> callback) {
        requestFollowList(currentPage, pageSize, callback, userUrl + "/friends");
    }

    /**
     * Followers of the logged-in user. requestFollowers adds a userId to the path to fetch another
     * user's followers.
     */
    public void requestFollowersList(int currentPage, int pageSize, final PageCallback<UserFollowJson> callback) {
        requestFollowList(currentPage, pageSize, callback, userUrl + "/followers");
    }

    /**
     * POST on the same check-in URL that requestCheckIn uses with GET.
     */
    public void requestCheckInPost(final ResultCallback<UserCheckInJson> listener) {
        Request builder =
                JsonBuilder.of(UserCheckInJson.class, pointsUrl + "/checkIn")
                        .addAuthorization(getCurrentAccount().getToken())
                        .listener(buildCheckInListener(listener))
                        .postMethod().build();
        requestQueue.add(builder);
    }

    /**
     * Builds the listener for both check-in calls.
     */
    private ResponseListenerAdapter<UserCheckInJson> buildCheckInListener(final ResultCallback<UserCheckInJson> listener) {
        return new ResponseListenerAdapter<UserCheckInJson>() {
            @Override
            public void onResponse(UserCheckInJson response) {
                handleCheckIn(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onFailure(null, error);
                }
            }

            void handleCheckIn(UserCheckInJson response) {
                // The returned user is saved before the listener is told, so a listener that
                // re-reads the local user table sees the new data.
                if (response.user != null) {
                    dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{ModelConverter.toUserEntity(response.user)});
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

        };
    }

    public void requestFollowers(Long userId, int currentPage, int pageSize, PageCallback<UserFollowJson> callback) {
        requestFollowList(currentPage, pageSize, callback, userUrl + "/followers/" + userId);
    }

    /**
     * Asks whether the current user follows userId. The result comes back as a plain BaseJson.
     */
    public void checkFollowed(Long userId, ResultCallback<BaseJson> listener) {
        String url = userUrl + "/checkFollowed/" + userId;
        NoteRecord account = getCurrentAccount();
        Request request = JsonBuilder.of(BaseJson.class, url)
                .addAuthorization(account.getToken())
                .listener(new ResultResponseListener<BaseJson>(listener)).build();
        requestQueue.add(request);
    }

    /**
     * Polls the status of a points-purchase order. isWx picks the channel, for example false gives
     * paymentPointsUrl + "/ali/status". When the reply carries a user, it is saved locally and
     * returned as the result.
     */
    public void checkAlipayWxPayStatus(Long orderId, boolean isWx, final ResultCallback<BaseSingleResultJson<ImageRecord>> listener) {
        String channel = isWx ? "wx" : "ali";
        String url = paymentPointsUrl + "/" + channel + "/status";

        Request builder =
                EntityBuilder.of(new EntityParser<BaseSingleResultJson<ImageRecord>, BaseSingleResultJson<UserJson>>() {
                    @Override
                    public BaseSingleResultJson<ImageRecord> parse(BaseSingleResultJson<UserJson> originalResult) {
                        BaseSingleResultJson<ImageRecord> document = new BaseSingleResultJson<>();
                        document.code = originalResult.code;
                        document.msg = originalResult.msg;
                        if (originalResult.result != null) {
                            ImageRecord user = ModelConverter.toUserEntity(originalResult.result);
                            dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{user});
                            document.result = user;
                        }
                        return document;
                    }
                }, singleTypeOf(UserJson.class), url).addParam("orderId", orderId)
                        .addAuthorization(getCurrentAccount().getToken())
                        .listener(new ResultResponseListener<BaseSingleResultJson<ImageRecord>>(listener))
                        .postMethod().build();
        requestQueue.add(builder);
    }

    /**
     * POST that asks the server for WeChat Pay request data for an order. The reply goes to the
     * listener unchanged as a WXPayReqJson.
     */
    public void requestWxPay(Long orderId, ResultCallback<WXPayReqJson> listener) {
        String url = paymentPointsUrl + "/charge/wx";
        Request builder =
                requestSingleRaw(WXPayReqJson.class, url, getCurrentAccount())
                        .addParam("id", orderId).listener(new ResultResponseListener<WXPayReqJson>(listener))
                        .postMethod().build();
        requestQueue.add(builder);
    }

    /**
     * Alipay counterpart of requestWxPay, posting the order id to paymentPointsUrl +
     * "/charge/ali".
     */
    public void requestAliPay(Long orderId, ResultCallback<AliPayReqJson> listener) {
        String url = paymentPointsUrl + "/charge/ali";
        Request builder =
                requestSingleRaw(AliPayReqJson.class, url, getCurrentAccount())
                        .addParam("id", orderId).listener(new ResultResponseListener<AliPayReqJson>(listener))
                        .postMethod().build();
        requestQueue.add(builder);
    }


    /**
     * The token is optional, so this request is also sent when nobody is logged in.
     */
    public void requestSearchSync(ResultCallback<SearchUserSyncDataJson> listener) {
        NoteRecord account = getCurrentAccount();
        Request builder =
                JsonBuilder.of(SearchUserSyncDataJson.class, userUrl + "/search/sync")
                        .addAuthorization(account == null ? null : account.getToken())
                        .listener(new ResultResponseListener<SearchUserSyncDataJson>(listener))
                        .getMethod().build();
        requestQueue.add(builder);
    }

    /**
     * Lists the priced bundles for buying points.
     */
    public void requestChargePrices(ListCallback<PointsChargePriceJson> listener) {
        Request builder = requestQuery(PointsChargePriceJson.class, paymentPointsUrl+"/prices", getCurrentAccount(), listener).build();
        requestQueue.add(builder);
    }


    /**
     * Redeems a points code. A returned user is saved locally, and the listener gets the code,
     * message and converted user.
     */
    public void exchangePoints(String code, ResultCallback<BaseSingleResultJson<ImageRecord>> listener) {
        Request builder =
                EntityBuilder.of(new EntityParser<BaseSingleResultJson<ImageRecord>, BaseSingleResultJson<UserJson>>() {
                    @Override
                    public BaseSingleResultJson<ImageRecord> parse(BaseSingleResultJson<UserJson> originalResult) {
                        BaseSingleResultJson<ImageRecord> json = new BaseSingleResultJson<>();
                        json.code = originalResult.code;
                        json.result = ModelConverter.toUserEntity(originalResult.result);
                        json.msg = originalResult.msg;
                        if (json.result != null) {
                            dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{json.result});
                        }
                        return json;
                    }
                }, singleTypeOf(UserJson.class), pointsUrl + "/exchangePoints").addParam("code", code)
                        .addAuthorization(getCurrentAccount().getToken())
                        .postMethod().listener(new ResultResponseListener<BaseSingleResultJson<ImageRecord>>(listener)).build();
        requestQueue.add(builder);
    }


    /**
     * Paged favorites search. The type filter is added only when type is non-null, while keyword
     * is always added as given.
     */
    public void requestFavorites(String text, ContentType type, int currentPage, int pageSize, PageCallback<UserFavoritesJson> listener) {
        JsonBuilder builder = requestPage(UserFavoritesJson.class,
                    favoritesUrl + "/search", getCurrentAccount(), currentPage, pageSize, listener);
        if (type != null) {
            String name = type.toString();
            builder.addParam("favoritesEntityType", name);
        }
        builder.addParam("keyword", text);
        requestQueue.add(builder.build());
    }

    /**
     * Follows or unfollows userId according to follow. The reply is a UserFollowJson.
     */
    public void changeFollowState(Long userId, boolean follow, ResultCallback<UserFollowJson> listener) {
        Request request =
                requestSingle(UserFollowJson.class, followUrl + "/change",
                        getCurrentAccount(), listener).addParam("userId", userId)
                        .addParam("follow", follow)
                        .postMethod().build();
        requestQueue.add(request);
    }

    public String getCurrentUserId() {
        // Refreshes from preferences and the database first, so the result is null when logged out
        // or when the user row is missing.
        refreshCurrentUser();
        // Returns currentUser.getChatUsername(). registerJPushAlias uses this value as the push alias.
        return currentUser == null ? null : currentUser.getChatUsername();
    }

    /**
     * Fetches the current user's invitation code as a single string result.
     */
    public void requestInvitationCode(ResultCallback<String> listener) {
        Request builder =
                requestSingle(String.class, userUrl + "/invitationCode", getCurrentAccount(), listener).build();
        requestQueue.add(builder);
    }

    /**
     * Paged user search with the text sent as "query".
     */
    public void searchUsers(String text, int currentPage, int pageSize, PageCallback<UserJson> listener) {
        Request builder = requestPage(UserJson.class,
                userUrl + "/search",
                getCurrentAccount(), currentPage, pageSize, listener)
                .addParam("query", text)
                .build();
        requestQueue.add(builder);
    }

    /**
     * Lists media items belonging to the album albumId.
     */
    public void requestMedia(String albumId, ListCallback<UserMediaJson> listener) {
        requestQueue.add(requestQuery(UserMediaJson.class, userUrl + "/media", getCurrentAccount(), listener)
                .addParam("albumId", albumId).build());
    }

    /**
     * DELETE on favoritesUrl with the favorite's id sent as a parameter.
     */
    public void deleteFavorite(Long id, ResultCallback<BaseJson> listener) {
        requestQueue.add(requestSingle(BaseJson.class, favoritesUrl, getCurrentAccount(), listener)
                .addParam("id", id).delMethod().build());
    }

    /**
     * Uploads the avatar first when the file exists, then sends the profile with the returned key.
     * An upload error goes to the listener and the profile is not sent.
     */
    public void uploadUserWithFile(final UserProfileForm form, final ResultCallback<ImageRecord> listener) {
        if (form.avatar != null && form.avatar.exists()) {
            requestQueue.upload(getCurrentAccount().getToken(), "https://" + serverHost + "/file/upload/user", form.avatar.getAbsolutePath(), new TransferListener() {
                @Override
                public void onProgress(String path, long transferredLength, long totalLength) {
                }

                @Override
                public void onSuccess(String path, OssUploadResult result) {
                    uploadUserAvatar(result.key, form, listener);
                }

                @Override
                public void onError(String path, Throwable error) {
                    if(listener != null) {
                        listener.onFailure(null, error);
                    }
                }
            });
        } else {
            uploadUserAvatar(null, form, listener);
        }
    }

    /**
     * PUT of the profile form to userUrl + "/". "avatarPath" is added even when avatarKey is null.
     * The parser stores the returned user only for code 0 and a non-null user.
     */
    private void uploadUserAvatar(String avatarKey, UserProfileForm form, ResultCallback<ImageRecord> listener) {
        Request request =
                EntityBuilder.of(new EntityParser<BaseSingleResultJson<ImageRecord>,
                        BaseSingleResultJson<UserJson>>() {
                    @Override
                    public BaseSingleResultJson<ImageRecord> parse(BaseSingleResultJson<UserJson> originalResult) {
                        BaseSingleResultJson<ImageRecord> result = new BaseSingleResultJson<>();
                        result.code = originalResult.code;
                        result.msg = originalResult.msg;
                        if(originalResult.code == 0) {
                            ImageRecord user = ModelConverter.toUserEntity(originalResult.result);
                            if(user != null) {
                                dbHelper.getDaoSession().getUserDao().insertOrReplaceInTx(new ImageRecord[]{user});
                            }
                            result.result = user;
                        }
                        return result;
                    }
                }, singleTypeOf(UserJson.class), userUrl + "/").putMethod().addAuthorization(getCurrentAccount().getToken())
                        .addParams(form.params).addParam("avatarPath", avatarKey)
                        .listener(new SingleResultResponseListener<ImageRecord>(listener)).build();
        requestQueue.add(request);
    }

    /**
     * Reads the set written by saveThirdAccountsToPrefs, using the same file name pattern with the
     * current uid. Returns null when logged out or when nothing is stored.
     */
    public Set<String> getBindedThirdAccounts() {
        NoteRecord account = getCurrentAccount();
        if(account != null) {
            String prefName = String.format("user_%1$s_data_pref", account.getUid());
            return PreferenceUtils.getStringSet(appContext,
                    prefName,
                    "binded_third_accounts", null);
        }
        return null;
    }

    /**
     * Fire-and-forget POST with no listener. It does nothing when nobody is logged in.
     */
    public void shareUser() {
        NoteRecord account = getCurrentAccount();
        if(account != null) {
            Request request = JsonBuilder.of(BaseJson.class, pointsUrl+"/share").addAuthorization(account.getToken()).postMethod().build();
            requestQueue.add(request);
        }
    }

    /**
     * Friends of another user, whose uid is appended to the path.
     */
    public void requestFriends(Long uid, int currentPage, int pageSize, PageCallback<UserFollowJson> callback) {
        requestFollowList(currentPage, pageSize, callback, userUrl + "/friends/" + uid);
    }

    /**
     * DELETE of a family member by id. The auth token comes from currentAccount as refreshed on
     * the line above.
     */
    public void deleteFamilyMember(Long memberId, ResultCallback<BaseJson> callback) {
        getCurrentAccount();
        Request request = JsonBuilder.of(BaseJson.class, familyMemberUrl + "/" + memberId).delMethod().addAuthorization(currentAccount.getToken()).
                listener(new ResultResponseListener<BaseJson>(callback)).build();
        requestQueue.add(request);
    }

    /**
     * With no uid, or a uid equal to the logged-in one, this fetches the user's own list from
     * familyMemberUrl + "/". Any other uid uses its own path. For example, logged in as 5, uid 9
     * gives familyMemberUrl + "/9". A null uid while logged out fails with "illegal arguments".
     */
    public void requestFamilyMembers(Long uid, Boolean excludeMe, Boolean onlyChild, ListCallback<FamilyMembersJson> callback) {
        getCurrentAccount();
        if(uid == null && currentAccount == null) {
            if(callback!=null) {
                callback.onFailure("illegal arguments", null);
            }
            return;
        }
        String url;
        // no uid means the logged-in user's own family
        if(currentAccount != null && (uid == null || currentAccount.getUid().equals(uid))) {
            url = familyMemberUrl + "/";
        } else {
            url = familyMemberUrl + "/" + uid;
        }
        // The token is attached only when an account is loaded, so another user's family can be
        // read while logged out.
        Request request = requestQuery(FamilyMembersJson.class, url, currentAccount, callback).addParam("excludeMe", excludeMe).addParam("onlyChild", onlyChild).addAuthorization(currentAccount == null ? null : currentAccount.getToken()).
                getMethod().build();
        requestQueue.add(request);
    }

    /**
     * Decrypts the stored chat password using a key built from the chat username. This is the
     * reverse of what buildAccount does.
     */
    public String getThirdPartyToken() {
        refreshCurrentUser();
        return currentAccount == null ? null : CryptoUtils.decryptString(appContext, currentAccount.getChatPassword(), new Entity(currentUser.getChatUsername()));
    }


    /**
     * Result handler for the logged-in alias. Code 0 logs success, code 6002 calls
     * registerJPushAlias again, which re-reads the current user id, and any other code is logged.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int i, String s, Set<String> strings) {
            switch (i) {
                case 0:
                    Logger.log("register alias success,alias:%s", s);
                    break;
                case 6002:
                    registerJPushAlias();
                    break;
                default:
                    Logger.log("register alias fail the fail code:%s,alias:%s", i, s);
            }
        }
    };
    /**
     * Sets the push alias to the chat username of the logged-in user. When there is none, it sets
     * an empty alias, whose callback only logs and never retries.
     */
    public void registerJPushAlias() {
        String userId = getCurrentUserId();
        if(!TextUtils.isEmpty(userId)) {
            JPushInterface.setAlias(appContext, userId, aliasCallback);
        } else {
            JPushInterface.setAlias(appContext, "",new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> strings) {
                    switch (i) {
                        case 0:
                            Logger.log("register alias success,alias:%s", s);
                            break;
                        default:
                            Logger.log("register alias fail the fail code:%s", i);
                    }
                }
            });
        }

    }

}
