/*
 * Keeps the rows of a RecyclerView in the items list and reports changes through the adapter's
 * notify calls. Once ListFilter runs, filteredItems holds the full list and items holds only the
 * rows that matched. From then on, most add, insert, sort and setItem calls change the full list,
 * so their effect shows only after the filter runs again. reset lets the next addItems replace the
 * contents rather than extend them.
 */
package com.almenix.recycleviewsupport.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * RecyclerView adapter backed by an item list, with optional filtering that keeps
 * the full item list in a second list while a filter is in use.
 */
public abstract class ListAdapterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

  /**
   * Guards the list work in addOrReplace, insertOrReplace, sort and the filter's snapshots; the
   * other mutators do not take it.
   */
  final private Object lock = new Object();

  /**
   * Android runs performFiltering on a worker thread and publishResults on the main thread, so
   * matching works on copies taken under lock and only publishResults touches items.
   */
  protected class ListFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      // The first run snapshots the visible rows as the full list. Later runs filter that
      // snapshot, so widening the constraint again can bring back rows an earlier constraint hid.
      FilterResults results = new FilterResults();

      // Create temp filter list if not available for filtering
      if (filteredItems == null) {
        synchronized (lock) {
          filteredItems = new ArrayList<>(items);
        }
      }

      // A null or empty constraint restores the whole full list.
      if ((constraint == null) || (constraint.length() == 0)) {
        ArrayList<T> filteredResult;
        synchronized (lock) {
          filteredResult = new ArrayList<>(filteredItems);
        }
        results.values = filteredResult;
        results.count = filteredResult.size();
      } else {
        ArrayList<T> loopThis;
        synchronized (lock) {
          loopThis = new ArrayList<>(filteredItems);
        }

        int top = loopThis.size();
        ArrayList<T> newFiltered = new ArrayList<>();
        for (int i = 0; i < top; i++) {
          T item = loopThis.get(i);
          if (matchesFilter(item, constraint)) {
            newFiltered.add(item);
          }
        }

        results.values = newFiltered;
        results.count = newFiltered.size();
      }

      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Every previous row is reported removed and every new one inserted, without a per-row
      // difference; this happens even when notifyEnabled is false.
      int prevCount = items.size();
      items.clear();
      items.addAll((List<T>)results.values);

      notifyItemRangeRemoved(0, prevCount);
      notifyItemRangeInserted(0, items.size());
    }
  }

  private ArrayList<T> items;
  // Full item list kept while filtering is in use; null until the filter first runs.
  private ArrayList<T> filteredItems;
  private ListFilter filter;

  /**
   * When false, the add, move, set, sort, remove and clear methods skip their notify calls.
   */
  private boolean notifyEnabled = true;

  /**
   * Set by setReset, setRefreshing or resetItems(true): the next addItems replaces
   * the current items instead of extending them.
   */
  private boolean reset;

  public ListAdapterWrapper(List<T> items) {
    super();
    this.items = new ArrayList<>();
    if (items != null) {
      this.items.addAll(items);
    }
  }

  /**
   * Subclasses decide what a constraint matches; with this default, any non-empty constraint
   * leaves no rows.
   */
  protected boolean matchesFilter(T item, CharSequence filter) {
    return false;
  }

  /**
   * Returns the position of an equal item replaced in the visible list. It returns -1 when the
   * item was appended or, while filtering, replaced in the full list. Equality is by equals, so an
   * existing equal item is overwritten in place rather than duplicated.
   */
  private int addOrReplace(T item, boolean replaceExisting) {
    synchronized (lock) {
      int idx = -1;
      ArrayList<T> list = items;
      if (replaceExisting) {
        idx = items.indexOf(item);
        if (filteredItems != null) {
          idx = filteredItems.indexOf(item);
          if (idx != -1) {
            filteredItems.set(idx, item);
            return -1;
          }
          // An item not found in the full list is appended to it, leaving the visible rows
          // unchanged.
          list = filteredItems;
        } else {
          if (idx != -1) {
            items.set(idx, item);
            return idx;
          }
        }
      } else {
        list = (filteredItems != null) ? filteredItems : items;
      }
      list.add(item);
      return -1;
    }
  }

  /**
   * Uses the same return rule as addOrReplace. With replaceExisting while filtering, an unmatched
   * item is appended to the end of the full list; otherwise it goes in at position in whichever
   * list is active.
   */
  private int insertOrReplace(int position, T item, boolean replaceExisting) {
    synchronized (lock) {
      int idx = -1;
      if (replaceExisting) {
        if (filteredItems != null) {
          idx = filteredItems.indexOf(item);
          if (idx != -1) {
            filteredItems.set(idx, item);
            return -1;
          }
          filteredItems.add(item);
        } else {
          idx = items.indexOf(item);
          if (idx != -1) {
            items.set(idx, item);
            return idx;
          }
          items.add(position, item);
        }
      } else {
        ArrayList<T> list = filteredItems != null ? filteredItems : items;
        list.add(position, item);
      }
      return -1;
    }
  }

  /**
   * A zero range sends nothing, as when every item replaced an equal one or went to the full list
   * during filtering.
   */
  private void notifyInserted(int position, int range) {
    if ((range > 0) && notifyEnabled) {
      notifyItemRangeInserted(position, range);
    }
  }

  public int addAll(Collection<T> collection) {
    return addAll(false, collection);
  }

  public int addAll(boolean prepend, Collection<T> collection) {
    return addAll(prepend, collection, false);
  }

  /**
   * newItemCount counts only the rows the visible list grew by. Appending three items to five
   * rows, where one equals an existing row, gives seven rows and a notified range of (5, 2).
   * Replaced rows get no change notice, and while filtering the count is 0.
   */
  public int addAll(boolean prepend, Collection<T> collection, boolean replaceExisting) {
    if ((collection != null) && (collection.size() > 0)) {
      int oldSize = items.size();
      int insertPosition;
      if (!prepend) {
        insertPosition = items.size();
        for (T one : collection) {
          addOrReplace(one, replaceExisting);
        }
      } else {
        insertPosition = 0;
        int idx = 0;
        // Each item goes in at the next index, so prepending [a, b] to [x] gives [a, b, x], in the
        // collection's order.
        for (T one : collection) {
          insertOrReplace(idx++, one, replaceExisting);
        }
      }
      int newItemCount = items.size() - oldSize;
      notifyInserted(insertPosition, newItemCount);
      return newItemCount;
    }
    return 0;
  }

  public int addAll(boolean prepend, T[] group, boolean replaceExisting) {
    if ((group != null) && (group.length > 0)) {
      int oldSize = items.size();
      int insertPosition;
      if (prepend) {
        int idx = 0;
        for (T one : group) {
          insertOrReplace(idx++, one, replaceExisting);
        }
        insertPosition = 0;
      } else {
        insertPosition = items.size();
        for (int i= 0;  i < group.length; i++) {
          addOrReplace(group[i], replaceExisting);
        }
      }
      int newItemCount = items.size() - oldSize;
      notifyInserted(insertPosition, newItemCount);
      return newItemCount;
    }
    return 0;
  }

  public int addAll(T[] group) {
    return addAll(group, false);
  }

  public int addAll(T[] group, boolean replaceExisting) {
    return addAll(false, group, replaceExisting);
  }

  /**
   * Shifts the rows between the two positions by one and drops the item into the gap: moving 1 to
   * 3 in [a, b, c, d] gives [a, c, d, b]. Out-of-range or equal positions do nothing. The full
   * list kept for filtering is not touched.
   */
  public void moveItem(int moveFrom, int moveTo) {
    if ((items == null) || (items.size() == 0)) {
      return;
    }

    if ((moveFrom < 0) || (moveFrom >= items.size())) {
      return;
    }

    if ((moveTo < 0) || (moveTo >= items.size())) {
      return;
    }

    if (moveFrom == moveTo) {
      return;
    }

    T item = items.get(moveFrom);

    if (moveFrom > moveTo) {
      for (int i = moveFrom; i > moveTo; i--) {
        items.set(i, items.get(i - 1));
      }
    } else {
      for (int i = moveFrom; i < moveTo; i++) {
        items.set(i, items.get(i + 1));
      }
    }

    items.set(moveTo, item);

    if (notifyEnabled) {
      notifyItemMoved(moveFrom, moveTo);
    }
  }

  /**
   * While filtering, position indexes the full list and no notification is sent. A null newItem or
   * an out-of-range position changes nothing.
   */
  public void setItem(int position, T newItem) {
    if (filteredItems == null) {
      if ((position < 0) || (position >= items.size())) {
        return;
      }
      if (newItem != null) {
        items.set(position, newItem);
        if (notifyEnabled) {
          notifyItemRangeChanged(position, 1);
        }
      }
    } else {
      if ((position < 0) || (position >= filteredItems.size())) {
        return;
      }
      if (newItem != null) {
        filteredItems.set(position, newItem);
      }
    }
  }

  /**
   * While filtering, only the full list is sorted, so the visible order changes on the next filter
   * run. The change notice still covers every visible row.
   */
  public void sort(Comparator<T> comparator) {
    ArrayList<T> list;
    synchronized (lock) {
      list = (filteredItems != null) ? filteredItems : items;
      Collections.sort(list, comparator);
    }
    if (notifyEnabled) {
      notifyItemRangeChanged(0, getItemCount());
    }
  }

  /**
   * Clamps position into 0..size, so 10 on a four-row list inserts at 4. Returns false for a null
   * item or when an equal visible row was replaced.
   */
  public boolean insertItem(int position, T item, boolean replaceExisting) {
    if (position < 0) {
      position = 0;
    } else if (position >= items.size()) {
      position = items.size();
    }
    int oldSize = items.size();
    if ((item != null) && (insertOrReplace(position, item, replaceExisting) == -1)) {
      notifyInserted(position, items.size() - oldSize);
      return true;
    }
    return false;
  }

  /**
   * An appended item is announced at the last index with range 1; a replaced visible row is not
   * announced.
   */
  public boolean addItem(boolean prepend, T item, boolean replaceExisting) {
    if (item != null) {
      int oldSize = items.size();
      if (prepend) {
        if (insertOrReplace(0, item, replaceExisting) == -1) {
          notifyInserted(0, items.size() - oldSize);
        }
      } else {
        if (addOrReplace(item, replaceExisting) == -1) {
          notifyInserted(items.size() - 1, items.size() - oldSize);
        }
      }
    }
    return false;
  }

  public void setNotifyEnabled(boolean state) {
    notifyEnabled = state;
  }

  public boolean addItemLast(T item, boolean replaceExisting) {
    return addItem(false, item, replaceExisting);
  }

  /**
   * Removes the row from the visible list, then the first equal element from the full list, so the
   * item does not return on the next filter run. A position beyond the visible rows removes
   * nothing.
   */
  public T removeAt(int position) {
    T one = null;
    if (position >= 0) {
      if (position < items.size()) {
        one = items.remove(position);
        if ((one != null) && notifyEnabled) {
          notifyItemRemoved(position);
        }
      }
      if ((filteredItems != null)) {
        if (one != null) {
          filteredItems.remove(one);
        }
      }
    }
    return one;
  }

  /**
   * Without doTotal the full list survives, so a later filter run can bring the rows back. doTotal
   * drops it, and the next filter run snapshots items afresh.
   */
  public void clear(boolean doTotal) {
    int totalCount = items.size();
    items.clear();
    if ((totalCount > 0) && notifyEnabled) {
      notifyItemRangeRemoved(0, totalCount);
    }
    if (doTotal && (filteredItems != null)) {
      filteredItems.clear();
      filteredItems = null;
    }
  }

  public boolean append(T item) {
    return addItemLast(item, false);
  }

  /**
   * Size of the full list kept for filtering, or 0 when no filter has run or the full list was
   * cleared.
   */
  public final int getFilteredCount() {
    return (filteredItems == null) ? 0 : filteredItems.size();
  }

  public T getItem(int position) {
    return ((position >= 0) && (position < items.size())) ? items.get(position) : null;
  }

  /**
   * The full list is searched as well, even when the item is not among the visible rows.
   */
  public boolean removeItem(T item) {
    boolean removed = false;
    if (item != null) {
      int index = items.indexOf(item);
      if ((index > -1) && (items.remove(index) != null)) {
        if (notifyEnabled) {
          notifyItemRemoved(index);
          removed = true;
        }
      }
      if (filteredItems != null) {
        filteredItems.remove(item);
      }
    }
    return removed;
  }

  public void clearItems() {
    clear(false);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Returns the live visible list itself, so changes made through it send no notifications.
   */
  public ArrayList<T> getItems() {
    return items;
  }

  public ArrayList<T> getFilteredItems() {
    return filteredItems;
  }

  public void setReset(boolean reset) {
    this.reset = reset;
  }

  public void setRefreshing(boolean refreshing) {
    setReset(refreshing);
  }

  /**
   * Clears the items now, or with deferred set, when the next items arrive, so the shown rows stay
   * until then.
   */
  public void resetItems(boolean deferred) {
    if (deferred) {
      reset = true;
    } else {
      reset = false;
      clear(true);
    }
  }

  /**
   * A pending reset empties both lists first, so the new collection replaces what was shown in one
   * step.
   */
  public int addItems(boolean prepend, Collection<T> collection, boolean replaceExisting) {
    if (reset) {
      reset = false;
      clear(true);
    }
    return addAll(prepend, collection, replaceExisting);
  }

  /**
   * The collection is the whole current list: the adapter holds exactly it afterwards, redrawn.
   */
  public int updateItems(boolean prepend, Collection<T> collection, boolean replaceExisting) {
    reset = true;
    return addItems(prepend, collection, replaceExisting);
  }

  /**
   * Clears both lists at once and drops any pending deferred reset before appending.
   */
  public void setItems(Collection<T> collection) {
    reset = false;
    clear(true);
    addAll(collection);
  }

  public void setItems(T[] group) {
    reset = false;
    clear(true);
    addAll(group);
  }

  /**
   * The methods from here to getDatas only forward to the ones above under other names.
   */
  public boolean addData(boolean prepend, T item, boolean replaceExisting) {
    return addItem(prepend, item, replaceExisting);
  }

  public boolean updateItem(boolean prepend, T item, boolean replaceExisting) {
    return addItem(prepend, item, replaceExisting);
  }

  public boolean putItem(T item, boolean replaceExisting) {
    return addItemLast(item, replaceExisting);
  }

  public void updateItem(int position, T item) {
    setItem(position, item);
  }

  public T remove(int position) {
    return removeAt(position);
  }

  public boolean remove(T item) {
    return removeItem(item);
  }

  public T getItemAt(int position) {
    return getItem(position);
  }

  public ArrayList<T> getDatas() {
    return getItems();
  }

  @Override
  public Filter getFilter() {
    if (filter == null){
      filter = new ListFilter();
    }
    return filter;
  }
}
