/*
 * Gives EventBus a prebuilt table of which methods on each subscriber class receive which event
 * types, so registering a listed class does not need a reflective scan for handler methods. The
 * static initializer fills one shared map, keyed by subscriber class, with SimpleSubscriberInfo
 * entries passed through putIndex, and getSubscriberInfo later answers lookups from that map.
 * Every handler named here is an onEventMainThread overload that differs only in its event
 * parameter type, and every one uses ThreadMode.MAIN. Only two entries set a priority other than
 * the default, both for ChatMessagesEvent. The table takes effect only once the index is added to
 * the EventBus builder before the bus is built.
 */
package com.evretro;

import com.evretro.event.EmptyEvent;
import com.evretro.event.IdleEvent;
import com.evretro.event.MessageEvent;
import com.evretro.event.activity.DismissEvent;
import com.evretro.event.activity.ActivityIdEvent;
import com.evretro.event.activity.CommentIdEvent;
import com.evretro.event.activity.GroupIdEvent;
import com.evretro.event.activity.HolderClickEvent;
import com.evretro.event.activity.HolderStateEvent;
import com.evretro.event.activity.HolderToggleEvent;
import com.evretro.event.activity.ItemIdEvent;
import com.evretro.event.activity.OrderSelectEvent;
import com.evretro.event.activity.OrderUpdateEvent;
import com.evretro.event.activity.PositionEvent;
import com.evretro.event.activity.RefreshEvent;
import com.evretro.event.activity.TimeStateEvent;
import com.evretro.event.activity.UserIdEvent;
import com.evretro.event.album.AlbumDeleteEvent;
import com.evretro.event.album.AlbumNameEvent;
import com.evretro.event.album.AlbumSelectEvent;
import com.evretro.event.album.AlbumUpdateEvent;
import com.evretro.event.chat.ChatMessageEvent;
import com.evretro.event.chat.UnreadCountEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyDeleteEvent;
import com.evretro.event.common.FamilyListEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.event.common.FamilyUpdateEvent;
import com.evretro.event.common.LifeRecordImageEvent;
import com.evretro.event.entity.EntityClearEvent;
import com.evretro.event.entity.EntityCountEvent;
import com.evretro.event.entity.EntityDeleteEvent;
import com.evretro.event.entity.EntityFlagEvent;
import com.evretro.event.entity.EntityIdEvent;
import com.evretro.event.entity.EntityLoadEvent;
import com.evretro.event.entity.EntityRefreshEvent;
import com.evretro.event.entity.EntityRemoveEvent;
import com.evretro.event.entity.EntitySaveEvent;
import com.evretro.event.entity.EntityUpdateEvent;
import com.evretro.event.entity.GroupKeyEvent;
import com.evretro.event.entity.GroupMembersEvent;
import com.evretro.event.entity.PageStateEvent;
import com.evretro.event.entity.SyncStateEvent;
import com.evretro.works.collection.WorksCollectionHolder2;
import com.im.core.event.ChatMessagesEvent;
import com.evretro.fragment.AlbumItemsPreviewFragment;
import com.evretro.fragment.AlbumsFragment;
import com.evretro.fragment.MainUserLifeRecordFragment;
import com.evretro.fragment.NeedLoginFragment;
import com.evretro.fragment.StudyGuideFragment;
import com.evretro.presenter.ActivitiesAttendFormPresenter;
import com.evretro.presenter.ActivitiesAttendSignUpResultPresenter;
import com.evretro.presenter.ActivitiesCalendarPresenter;
import com.evretro.presenter.ActivitiesCommentPresenter;
import com.evretro.presenter.ActivitiesConsultPresenter;
import com.evretro.presenter.ActivitiesDetailPresenter;
import com.evretro.presenter.ActivitiesListPresenter;
import com.evretro.presenter.ActivitiesOrderPayPresenter;
import com.evretro.presenter.ActivitiesPresenter;
import com.evretro.presenter.ActivitiesPresenter3;
import com.evretro.presenter.ActivityAttentionPresenter;
import com.evretro.presenter.ActivityCancelPresenter;
import com.evretro.presenter.ActivitiesAttendPresenter;
import com.evretro.presenter.ActivityDetailPresenter;
import com.evretro.presenter.ActivityDetailPresenter2;
import com.evretro.presenter.ActivityEditPresenter;
import com.evretro.presenter.ActivityMessagePresenter;
import com.evretro.presenter.ActivityAttendPagePresenter;
import com.evretro.presenter.AlbumListPresenter;
import com.evretro.presenter.AlbumPresenter;
import com.evretro.presenter.ArticleListPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.ChatImagePresenter;
import com.evretro.presenter.ChatPresenter;
import com.evretro.presenter.CheckInPresenter2;
import com.evretro.presenter.ConversationListPresenter;
import com.evretro.presenter.ConversationPresenter;
import com.evretro.presenter.FamilyMemberEditPresenter;
import com.evretro.presenter.FamilyMembersPresenter;
import com.evretro.presenter.FollowPresenter;
import com.evretro.presenter.GroupDetailPresenter;
import com.evretro.presenter.GroupEditPresenter;
import com.evretro.presenter.GroupInfoPresenter;
import com.evretro.presenter.GroupListPresenter2;
import com.evretro.presenter.GroupMemberPresenter;
import com.evretro.presenter.GroupPresenter;
import com.evretro.presenter.GroupVerificationPresenter;
import com.evretro.presenter.LifeRecordImagePresenter;
import com.evretro.presenter.LifeRecordImagesPresenter;
import com.evretro.presenter.LifeRecordPresenter;
import com.evretro.presenter.PasswordModifyPresenter;
import com.evretro.presenter.PointsChangeRecordPresenter;
import com.evretro.presenter.PointsChargeListPresenter;
import com.evretro.presenter.PointsChargePresenter;
import com.evretro.presenter.AttendTicketPresenter;
import com.evretro.presenter.ProfilePresenter;
import com.evretro.presenter.ProfilePresenter2;
import com.evretro.presenter.RegisterPresenter;
import com.evretro.presenter.UserHomePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to the event handler methods it declares. */
public class AppSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the concrete subscriber class; each value lists that class's handler methods. It is
     * written only from the static initializer through putIndex and is read only by
     * getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before any putIndex call below, since putIndex writes into this map and
        // would hit a null reference if the order were swapped.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus that superclasses of this class may also hold subscriber
        // methods. Each SubscriberMethodInfo is resolved by reflection from the method name plus
        // event parameter type, so the class must declare a public onEventMainThread overload for
        // each of these six events. A post made on a background thread is queued to the main
        // thread before any of them runs.
        putIndex(new SimpleSubscriberInfo(GroupDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EntityRemoveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntitySaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SyncStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Listens to three family events. FamilyResetEvent is not among them, so a reset post
        // reaches this class only if that type is a subtype of one listed here.
        putIndex(new SimpleSubscriberInfo(ActivitiesCalendarPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
        }));

        // Takes all four family events: cache, refresh, reset and sync. The class needs one
        // overload for each.
        putIndex(new SimpleSubscriberInfo(NeedLoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
        }));

        // Ten handlers, one overload per event type. Their order in this array does not affect
        // dispatch, because each event type maps to its own method. Only priority orders delivery
        // between different subscribers.
        putIndex(new SimpleSubscriberInfo(GroupInfoPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EntityDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntitySaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SyncStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityRemoveEvent.class, ThreadMode.MAIN),
        }));

        // GroupMembersEvent is also handled by ConversationListPresenter. With both registered at
        // the default priority of 0, one post reaches both in no order set by this table.
        putIndex(new SimpleSubscriberInfo(GroupMemberPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EntityCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntitySaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GroupMembersEvent.class, ThreadMode.MAIN),
        }));

        // Same three family events as the LoginProxyActivity entry below. There is no
        // FamilyCacheEvent handler here.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
        }));

        // A single handler. The three-argument SubscriberMethodInfo form leaves priority at 0 and
        // sticky at false.
        putIndex(new SimpleSubscriberInfo(ActivityMessagePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // WorksCollectionHolder2 is used here as an event parameter type, so posting an instance
        // of that class is what reaches this fifth handler. ArticleDetailActivity declares the
        // same five events.
        putIndex(new SimpleSubscriberInfo(StudyGuideFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", WorksCollectionHolder2.class, ThreadMode.MAIN),
        }));

        // Mirrors the LoginActivity entry. Each class is keyed separately, so both receive these
        // posts when both are registered.
        putIndex(new SimpleSubscriberInfo(LoginProxyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
        }));

        // One handler, for FamilyCacheEvent only.
        putIndex(new SimpleSubscriberInfo(ConversationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // PositionEvent is also handled by AttendTicketPresenter, so one post reaches both when
        // both are registered. FamilyListEvent and FamilyDeleteEvent also go to
        // FamilyMembersPresenter.
        putIndex(new SimpleSubscriberInfo(ActivitiesAttendFormPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PositionEvent.class, ThreadMode.MAIN),
        }));

        // Only FamilyListEvent. A registered instance of this class receives no other event type
        // through this entry.
        putIndex(new SimpleSubscriberInfo(WorksCollectionFormActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyListEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler at default priority and not sticky.
        putIndex(new SimpleSubscriberInfo(PointsChargeListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Same single FamilyCacheEvent handler as PointsChargeListPresenter. ProfilePresenter2 is
        // listed separately with four family events.
        putIndex(new SimpleSubscriberInfo(ProfilePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority -1 and sticky false for the ChatMessagesEvent
        // handler. Higher priority is delivered first among subscribers on the same thread mode.
        // With ChatPresenter at 1, ActivitiesPresenter, UserHomePresenter and
        // ConversationListPresenter at 0, and this class at -1, one post reaches ChatPresenter
        // first, then the three at priority 0, and this class last.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ChatMessagesEvent.class, ThreadMode.MAIN, -1, false),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // ChatMessagesEvent at default priority 0, which places this handler between ChatPresenter
        // (1) and MainActivity (-1) for the same post.
        putIndex(new SimpleSubscriberInfo(ActivitiesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ChatMessagesEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(GroupEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler. ActivitiesPresenter is keyed separately with only
        // ChatMessagesEvent, so neither entry supplies the other's handler.
        putIndex(new SimpleSubscriberInfo(ActivitiesPresenter3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers: four id events (activity, user, group, item) plus all four family
        // events. Each id type needs its own overload in the class.
        putIndex(new SimpleSubscriberInfo(ActivityDetailPresenter2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ActivityIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UserIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GroupIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ItemIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
        }));

        // FamilyListEvent and FamilyDeleteEvent overlap with ActivitiesAttendFormPresenter. This
        // class also takes FamilyCacheEvent.
        putIndex(new SimpleSubscriberInfo(FamilyMembersPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // DismissEvent is handled by this class alone in this table.
        putIndex(new SimpleSubscriberInfo(ActivitiesAttendPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // EntityUpdateEvent is shared with ConversationListPresenter. Both run at default priority
        // when both are registered.
        putIndex(new SimpleSubscriberInfo(GroupListPresenter2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EntityUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Four selection and id events with no family event at all. OrderSelectEvent also reaches
        // ActivityDetailPresenter.
        putIndex(new SimpleSubscriberInfo(ActivityAttendPagePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UserIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GroupIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OrderSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ActivityIdEvent.class, ThreadMode.MAIN),
        }));

        // IdleEvent appears only here, and EmptyEvent is shared with BasePresenter. Because
        // superclass checking is on, a registered subclass of this class can pick up these
        // handlers while EventBus walks its class chain.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IdleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EmptyEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(FamilyMemberEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(ActivityCancelPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Nine handlers spanning family, chat and album events. ChatMessagesEvent arrives here at
        // priority 0, after ChatPresenter and before MainActivity.
        putIndex(new SimpleSubscriberInfo(UserHomePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ChatMessagesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumSelectEvent.class, ThreadMode.MAIN),
        }));

        // Priority 1 makes this the first ChatMessagesEvent handler to run among those listed,
        // ahead of the three at priority 0 and MainActivity at -1. ChatMessagesEvent comes from
        // com.im.core.event, while ChatMessageEvent and UnreadCountEvent come from this app's chat
        // event package. The three are distinct parameter types, so they need three separate
        // overloads.
        putIndex(new SimpleSubscriberInfo(ChatPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ChatMessagesEvent.class, ThreadMode.MAIN, 1, false),
            new SubscriberMethodInfo("onEventMainThread", UnreadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntitySaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ChatMessageEvent.class, ThreadMode.MAIN),
        }));

        // HolderToggleEvent, HolderStateEvent and HolderClickEvent are each handled by this class
        // alone in this table.
        putIndex(new SimpleSubscriberInfo(ActivityAttentionPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", HolderToggleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", HolderStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", HolderClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // PageStateEvent is handled only here.
        putIndex(new SimpleSubscriberInfo(GroupVerificationPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PageStateEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(ArticleListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Cache, refresh and reset, but no FamilySyncEvent handler.
        putIndex(new SimpleSubscriberInfo(ActivitiesCommentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(ActivityEditPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // A single EmptyEvent handler, also declared by BaseActivity. A class extending this one
        // can inherit it through the superclass walk that the true flag allows.
        putIndex(new SimpleSubscriberInfo(BasePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EmptyEvent.class, ThreadMode.MAIN),
        }));

        // Album delete and update only. AlbumSelectEvent does not reach this class through this
        // entry.
        putIndex(new SimpleSubscriberInfo(AlbumDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AlbumDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumUpdateEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry, with sixteen handlers covering family, chat, entity and group events.
        // EntityClearEvent and EntityRefreshEvent appear only here. Adding or removing an overload
        // in the class means changing this array to match, because lookup goes by method name and
        // parameter type.
        putIndex(new SimpleSubscriberInfo(ConversationListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ChatMessagesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityRemoveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntitySaveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SyncStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityClearEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GroupMembersEvent.class, ThreadMode.MAIN),
        }));

        // Same four family events as ProfilePresenter2 and NeedLoginFragment.
        putIndex(new SimpleSubscriberInfo(ActivitiesConsultPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // All three album change events: delete, update and select.
        putIndex(new SimpleSubscriberInfo(AlbumsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AlbumDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumSelectEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(ActivitiesListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // MessageEvent is shared with PointsChargePresenter. Both get the same post at default
        // priority when both are registered.
        putIndex(new SimpleSubscriberInfo(ActivitiesOrderPayPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Refresh, reset and cache, without a FamilySyncEvent handler.
        putIndex(new SimpleSubscriberInfo(MainUserLifeRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Same two handlers as ActivitiesOrderPayPresenter.
        putIndex(new SimpleSubscriberInfo(PointsChargePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(FollowPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(ActivitiesAttendSignUpResultPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // A single PositionEvent handler, shared with ActivitiesAttendFormPresenter.
        putIndex(new SimpleSubscriberInfo(AttendTicketPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PositionEvent.class, ThreadMode.MAIN),
        }));

        // AlbumUpdateEvent only. Delete and select posts are not routed here through this entry.
        putIndex(new SimpleSubscriberInfo(AlbumDetailPreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AlbumUpdateEvent.class, ThreadMode.MAIN),
        }));

        // OrderUpdateEvent is handled only here. The id events overlap with
        // ActivityDetailPresenter2 and ActivityAttendPagePresenter.
        putIndex(new SimpleSubscriberInfo(ActivityDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", OrderSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OrderUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ActivityIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GroupIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UserIdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Same five event types as StudyGuideFragment, including WorksCollectionHolder2 used as an
        // event type.
        putIndex(new SimpleSubscriberInfo(ArticleDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", WorksCollectionHolder2.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler. It is keyed apart from RegisterActivity, which handles
        // FamilyResetEvent.
        putIndex(new SimpleSubscriberInfo(RegisterPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // Only FamilyResetEvent.
        putIndex(new SimpleSubscriberInfo(RegisterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(PasswordModifyPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(ChatImagePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // All four family events, one overload each.
        putIndex(new SimpleSubscriberInfo(ProfilePresenter2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyResetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilySyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // FamilyUpdateEvent is shared only with UserHomePresenter.
        putIndex(new SimpleSubscriberInfo(LifeRecordPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", FamilyListEvent.class, ThreadMode.MAIN),
        }));

        // AlbumNameEvent is handled only here. AlbumUpdateEvent is not listed for this class.
        putIndex(new SimpleSubscriberInfo(AlbumItemsPreviewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AlbumDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumSelectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumNameEvent.class, ThreadMode.MAIN),
        }));

        // CommentIdEvent is handled only by this class.
        putIndex(new SimpleSubscriberInfo(ActivitiesDetailPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CommentIdEvent.class, ThreadMode.MAIN),
        }));

        // TimeStateEvent and RefreshEvent are each handled only here.
        putIndex(new SimpleSubscriberInfo(ActivitiesConsultsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", TimeStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // GroupKeyEvent is handled only here. EntityFlagEvent is shared with
        // ConversationListPresenter.
        putIndex(new SimpleSubscriberInfo(GroupPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EntityFlagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GroupKeyEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(CheckInPresenter2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // LifeRecordImageEvent is handled only by this class. LifeRecordImagePresenter is keyed
        // separately with a FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(LifeRecordImagesPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LifeRecordImageEvent.class, ThreadMode.MAIN),
        }));

        // FamilyCacheEvent plus the three album change events.
        putIndex(new SimpleSubscriberInfo(AlbumListPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumSelectEvent.class, ThreadMode.MAIN),
        }));

        // The same three album events as AlbumsFragment and AlbumListPresenter, without
        // FamilyCacheEvent.
        putIndex(new SimpleSubscriberInfo(AlbumPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AlbumDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", AlbumSelectEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler.
        putIndex(new SimpleSubscriberInfo(PointsChangeRecordPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

        // One FamilyCacheEvent handler, closing the table.
        putIndex(new SimpleSubscriberInfo(LifeRecordImagePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", FamilyCacheEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Called only from the static initializer, so the map is complete once class initialization
     * finishes.
     */
    private static void putIndex(SubscriberInfo info) {
        // The key comes from the info's own subscriber class, so key and value cannot disagree.
        // HashMap.put replaces any earlier value, so a class put twice would keep only its later
        // entry.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this with each class it examines while registering a subscriber, including
     * superclasses when that walk is allowed.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact class match only: a subclass that is not listed gets no entry from this lookup,
        // though its superclasses may still match on later calls.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // The two branches give the same result as returning the lookup directly.
        if (info != null) {
            // The stored SimpleSubscriberInfo goes back as-is. EventBus then resolves its method
            // names against the class.
            return info;
        } else {
            // A null tells EventBus this index has no entry for the class. It then falls back to
            // scanning that class by reflection.
            return null;
        }
    }
}
