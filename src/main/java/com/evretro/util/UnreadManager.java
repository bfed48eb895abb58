package com.evretro.util;

import android.content.Context;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.user.ActivitiesOrderCounts;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ResultCallback;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the badge counts of the main screens: unread chat messages and the user's open activity
 * orders, and tells the registered screens when they change.
 */
public class UnreadManager {

    public interface CountChangeListener {
        void onCountsChanged(int notifyCount, int chatCount);
    }

    public interface ChatUnreadListener {
        void onChatUnreadChanged(long chatUnread);
    }

    public interface OrderCountsListener {
        void onOrderCountsChanged(ActivitiesOrderCounts counts);
    }

    private static UnreadManager instance;

    private final Context context;
    private final List<CountChangeListener> countListeners = new ArrayList<>();
    private final List<ChatUnreadListener> chatListeners = new ArrayList<>();
    private final List<OrderCountsListener> orderListeners = new ArrayList<>();
    private int chatUnread;
    private int orderCount;
    private ActivitiesOrderCounts orderCounts;

    private UnreadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UnreadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UnreadManager(context);
        }
        return instance;
    }

    /** Badge text: counts over 99 show as "99+". */
    public String formatUnreadBadge(long count) {
        return count > 99 ? "99+" : String.valueOf(Math.max(count, 0));
    }

    /** Sums the unread messages of every conversation the chat client holds. */
    public int fetchChatUnread() {
        int unread = 0;
        for (EMConversation.EMConversationType type : EMConversation.EMConversationType.values()) {
            for (EMConversation conversation : EMClient.getInstance().chatManager().getConversationsByType(type)) {
                unread += conversation.getUnreadMsgCount();
            }
        }
        chatUnread = unread;
        return chatUnread;
    }

    /** Reads the counts again and tells the count listeners when they changed or when forced. */
    public void resetUnreadCounts(boolean force) {
        int old = chatUnread;
        fetchChatUnread();
        if (force || old != chatUnread) {
            notifyCounts();
        }
    }

    /**
     * Reads the chat unread count again after conversations were read or cleared; the chat
     * listeners hear of it when it changed or when forced.
     */
    public void clearChatUnread(NoteRecord profile, boolean force) {
        int old = chatUnread;
        fetchChatUnread();
        if (force || old != chatUnread) {
            for (ChatUnreadListener listener : new ArrayList<>(chatListeners)) {
                listener.onChatUnreadChanged(chatUnread);
            }
            notifyCounts();
        }
    }

    /** Asks the server for the user's order counts; without a user there is nothing to ask. */
    public void refreshOrderCounts(NoteRecord profile, final boolean force) {
        if (profile == null) {
            return;
        }
        ManagerProvider.getInstance(context).getActivitiesManager().getOrderCounts(profile,
                new ResultCallback<ActivitiesOrderCounts>() {
                    @Override
                    public void onSuccess(ActivitiesOrderCounts counts) {
                        orderCounts = counts;
                        int total = counts == null ? 0 : (int) (value(counts.payingOrderCount) + value(counts.travelOrderCount));
                        boolean changed = total != orderCount;
                        orderCount = total;
                        for (OrderCountsListener listener : new ArrayList<>(orderListeners)) {
                            listener.onOrderCountsChanged(counts);
                        }
                        if (changed || force) {
                            notifyCounts();
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                    }
                });
    }

    private static long value(Long count) {
        return count == null ? 0 : count;
    }

    private void notifyCounts() {
        for (CountChangeListener listener : new ArrayList<>(countListeners)) {
            listener.onCountsChanged(orderCount, chatUnread);
        }
    }

    public void addCountChangeListener(CountChangeListener listener) {
        if (listener != null && !countListeners.contains(listener)) countListeners.add(listener);
    }

    public void removeCountChangeListener(CountChangeListener listener) {
        countListeners.remove(listener);
    }

    public void addChatUnreadListener(ChatUnreadListener listener) {
        if (listener != null && !chatListeners.contains(listener)) chatListeners.add(listener);
    }

    public void removeChatUnreadListener(ChatUnreadListener listener) {
        chatListeners.remove(listener);
    }

    public void addOrderCountsListener(OrderCountsListener listener) {
        if (listener != null && !orderListeners.contains(listener)) orderListeners.add(listener);
        if (listener != null && orderCounts != null) listener.onOrderCountsChanged(orderCounts);
    }

    public void removeOrderCountsListener(OrderCountsListener listener) {
        orderListeners.remove(listener);
    }
}
