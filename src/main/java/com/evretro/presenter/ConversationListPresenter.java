package com.evretro.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.im.core.event.ChatMessagesEvent;
import com.b.a.chat.ChatHelper;
import com.evretro.adapter.GroupListAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.event.entity.EntityClearEvent;
import com.evretro.event.entity.EntityDeleteEvent;
import com.evretro.event.entity.EntityFlagEvent;
import com.evretro.event.entity.EntityIdEvent;
import com.evretro.event.entity.EntityLoadEvent;
import com.evretro.event.entity.EntityRefreshEvent;
import com.evretro.event.entity.EntityRemoveEvent;
import com.evretro.event.entity.EntitySaveEvent;
import com.evretro.event.entity.EntityUpdateEvent;
import com.evretro.event.entity.GroupMembersEvent;
import com.evretro.event.entity.SyncStateEvent;
import com.evretro.model.GroupManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.util.UnreadManager;
import com.evretro.view.SwitchView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the group conversation list. It keeps rows ordered by latest chat message and
 * applies entity events to the adapter.
 */
public class ConversationListPresenter extends ParcelableListPresenter<PhotoRecord,SwitchView> implements UnreadManager.ChatUnreadListener {

    Handler handler;

    EMChatManager chatManager;

    ConversationComparator conversationComparator = new ConversationComparator();

    GroupManager groupManager;

    GroupListAdapter adapter;

    public ConversationListPresenter(SwitchView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<PhotoRecord> createDataAdapter(ArrayList<PhotoRecord> initData) {
        this.adapter = new GroupListAdapter(initData,getRequestManager());
        return this.adapter;
    }

    public PhotoRecord getConversationItem(int position){
        if(dataAdapter!=null){
            return dataAdapter.getItem(position);
        }else{
            return null;
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Gets the ChatHelper instance here so it exists before any chat event arrives.
        ChatHelper.getInstance(context);
        groupManager=dataManager.getGroupManager();
        chatManager= EMClient.getInstance().chatManager();
        // The handler is created only once; onDestroy sets it to null, so a later onInit creates a
        // new one.
        if(handler==null){
            handler=new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void onChatUnreadChanged(long chatUnread) {
        view.setVerificationsVisible(chatUnread > 0);
        view.setUnreadCount(chatUnread);
    }

    @Override
    public void loadData(boolean force, boolean first) {
        view.setChecked(hasUser());
        super.loadData(force, first);
    }

    @Override
    protected boolean fetchData(PageCallback<PhotoRecord> pageCallback, boolean forceFirstPage) {
        NoteRecord user=userManager.getCurrentAccount();
        if(user==null){
            // With no logged-in user the highlight is cleared and the login opened, and false is
            // returned because nothing is fetched.
            adapter.setHighlightId((Long)null);
            view.openLogin();
            loadingData=false;
        }else{
            adapter.setHighlightId(user.getUid());
            loadingData=true;
            // loadingData stays true until the page callback finishes, which tells the base class
            // that a load is in progress.
            groupManager.loadLocalGroups(user,view.getInterest(),forceFirstPage,false,pageCallback);
        }
        return loadingData;
    }

    @Override
    public void onStart() {
        super.onStart();
        view.setChecked(hasUser());
        view.setVerificationsVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnreadManager.getInstance(context).addChatUnreadListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(hasUser()) {
            // The 100 ms delay defers the re-sort to a later pass of the main loop, after resume
            // has finished.
            handler.postDelayed(refreshRunnable, 100);
            UnreadManager.getInstance(context).clearChatUnread(getCurrentProfile(), false);
        }
    }

    @Override
    protected void saveExtras(Bundle outState) {
        super.saveExtras(outState);
    }

    @Override
    protected void restoreExtras(Bundle savedInstanceState) {
        super.restoreExtras(savedInstanceState);
    }

    /**
     * With no user, nothing is restored from saved state, so one account's rows cannot show up
     * after logout.
     */
    @Override
    protected ArrayList<PhotoRecord> loadItems(Bundle savedInstanceState) {
        return hasUser()?super.loadItems(savedInstanceState):null;
    }

    @Override
    protected ArrayList<PhotoRecord> loadPending(Bundle savedInstanceState) {
        // Reads through super.loadItems, the same source as loadItems, so the pending list is
        // filled from the saved items.
        return hasUser()?super.loadItems(savedInstanceState):null;
    }

    @Override
    protected boolean shouldLoadFirst() {
        return hasUser() && super.shouldLoadFirst();
    }

    @Override
    protected PageCallback<PhotoRecord> createDataListener() {
        if(this.dataListener==null){
            this.dataListener=new ConversationLoadCallback();
        }
        return this.dataListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatMessagesEvent event){
        // Messages sent from this device re-sort the list before ChatHelper handles them. Received
        // messages go only to ChatHelper.
        if(!event.received) {
            List<EMMessage> messageList = event.messages;
            handleConversationWhenMessageListAdd(messageList);
            ChatHelper.getInstance(context).handleChatMessages(event,true);
        }else{
            ChatHelper.getInstance(context).handleReceivedMessages(event.messages,true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityUpdateEvent eventUpdate){
        if(eventUpdate.entity!=null) {
            if(dataAdapter==null) {
                // Events that arrive before the adapter exists are queued in pendingResults
                // instead of being dropped.
                pendingResults.add(eventUpdate.entity);
            }else{
                dataAdapter.addItem(true,eventUpdate.entity,true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityDeleteEvent eventDelete){
        if(dataAdapter!=null && eventDelete.entity!=null){
            dataAdapter.removeItem(eventDelete.entity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntitySaveEvent eventSave){
        if(dataAdapter!=null && eventSave.entity!=null){
            dataAdapter.removeItem(eventSave.entity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityLoadEvent eventLoad){
        if(dataAdapter!=null && eventLoad.entity!=null){
            dataAdapter.removeItem(eventLoad.entity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityRefreshEvent eventRefresh){
        if(dataAdapter!=null){
            dataAdapter.addItem(true,eventRefresh.entity,true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityIdEvent eventId){
        // Only the first row with a matching owner id is removed. Ids of zero or less are ignored.
        if(eventId.entityId>0 && dataAdapter!=null && dataAdapter.getItemCount()>0){
            int dataCount=dataAdapter.getItemCount();
            for(int i=0;i<dataCount;i++){
                if(eventId.entityId==dataAdapter.getItem(i).getGroupId()){
                    dataAdapter.removeAt(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityClearEvent eventClear){
        UnreadManager.getInstance(context).clearChatUnread(getCurrentProfile(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityFlagEvent eventFlag){
        if(dataAdapter!=null){
            for(PhotoRecord one: dataAdapter.getItems()){
                // Uses equals on the boxed id, so rows whose group id is null would throw here.
                if(one.getGroupId().equals(eventFlag.groupId)){
                    one.setSilenceMode(eventFlag.silenceMode);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupMembersEvent eventMembers){
        if(dataAdapter!=null && eventMembers.group!=null){
            for(PhotoRecord one:dataAdapter.getItems()){
                if(one.getGroupId().equals(eventMembers.group.id)){
                    one.setSilenceMode(eventMembers.group.silenceMode);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EntityRemoveEvent eventRemove){
        if(eventRemove.entity!=null) {
            if(dataAdapter==null) {
                pendingResults.add(eventRemove.entity);
            }else {
                dataAdapter.addItem(true, eventRemove.entity, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncStateEvent event){
        if(event.synced){
            loadData(true,true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event){
        loadData(true,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event){
        // The view is checked first because this event can arrive after the view is gone.
        if(view==null){
            return;
        }
        if(dataAdapter!=null){
            dataAdapter.clear(true);
        }
        view.setChecked(hasUser());
        view.setVerificationsVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event){
        loadData(true,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event){
        loadData(true,true);
    }

    @Override
    protected boolean useCache() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending refresh before the handler is set to null, so the delayed sort
        // cannot run after destroy.
        handler.removeCallbacks(refreshRunnable);
        handler=null;
        UnreadManager.getInstance(context).removeChatUnreadListener(this);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        // Clears old rows before handing out the adapter when nobody is logged in.
        if(!hasUser() && dataAdapter!=null){
            dataAdapter.clear(true);
        }
        return super.getAdapter();
    }

    private void handleConversationWhenMessageListAdd(List<EMMessage> added){
        // Sorts only while the view is alive, so no sort runs against a detached list.
        if(added!=null && added.size()>0 && view.isAlive() && dataAdapter!=null){
            dataAdapter.sort(conversationComparator);
        }
    }

    // Orders group conversations by their latest message, newest first
    private class ConversationComparator implements Comparator {

        public int compareConversations(PhotoRecord c1, PhotoRecord c2){
            // The true argument creates an empty conversation when none exists, so getLastMessage
            // below is never called on a null conversation.
            EMConversation ceC1 = chatManager.getConversation(c1.getChatGroupId(), EMConversation.EMConversationType.GroupChat, true);
            EMConversation ceC2 = chatManager.getConversation(c2.getChatGroupId(),EMConversation.EMConversationType.GroupChat,true);
            EMMessage lastMessageC1 = ceC1.getLastMessage();
            EMMessage lastMessageC2 = ceC2.getLastMessage();
            // A conversation with messages ranks above one without, and two empty ones compare
            // equal. Equal times also give 0, so the sort keeps their relative order only if the
            // adapter's sort is stable.
            if(lastMessageC1!=null && lastMessageC2!=null) {
                if (lastMessageC1.getMsgTime() > lastMessageC2.getMsgTime()) {
                    return -1;
                }else if(lastMessageC1.getMsgTime() < lastMessageC2.getMsgTime()){
                    return 1;
                }
            }else if(lastMessageC1!=null){
                return -1;
            }else if(lastMessageC2!=null){
                return 1;
            }
            return 0;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareConversations((PhotoRecord)lhs, (PhotoRecord)rhs);
        }

        @Override
        public boolean equals(Object object) {
            return super.equals(object);
        }
    }

    private class ConversationLoadCallback extends ListPagedCallback {

        @Override
        public void onPageSuccess(List<PhotoRecord> data, int pageNo, int pageSize, int totalCount, long count) {
            // Sorts after the base class has merged the page, so every loaded page is re-sorted as
            // a whole.
            super.onPageSuccess(data, pageNo, pageSize, totalCount, count);
            if(view!=null && view.isAlive() && dataAdapter!=null && dataAdapter.getItemCount()>0){
                dataAdapter.sort(conversationComparator);
            }
        }
    }

    final Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            if(dataAdapter!=null && dataAdapter.getItemCount()>0) {
                dataAdapter.sort(conversationComparator);
            }
        }
    };

}
