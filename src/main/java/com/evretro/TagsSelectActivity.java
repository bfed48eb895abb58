/*
 * Keeps the chosen tags in the tag input. Once the tags in use have loaded, it shows them as a
 * checkable grid whose checks add and remove tags in that input. The input is the single record of
 * the choice: the grid starts checked from it, and the done action returns it.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almenix.lib.util.ToastUtil;
import com.evretro.adapter.SelectableStringAdapter;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ListCallback;
import com.evretro.widget.TagsEditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks tags for a group ("group" true) or an activity: typed in, or checked from the tags in use.
 * The chosen tags come back as "selTags".
 */
public class TagsSelectActivity extends BaseSimpleActivity implements SelectableStringAdapter.OnCheckChangeListener {

    /** The most tags one item may carry. */
    static final int MAX_TAGS = 5;

    TagsEditTextView tagInput;
    RecyclerView selectList;
    TextView tagInputTip;
    LinearLayout selectLayout;

    SelectableStringAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_select);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        tagInputTip.setText(getString(R.string.tags_select_tip_format, MAX_TAGS));
        // The intent's tags fill the input only on a fresh start, so a recreated screen does not
        // apply them over the input again.
        if (savedInstanceState == null) tagInput.setTags(getIntent().getStringArrayListExtra("selTags"));
        // Four staggered columns.
        selectList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // Hidden until loading returns at least one tag.
        selectLayout.setVisibility(View.GONE);
        loadTags();
    }

    private void loadTags() {
        ListCallback<String> callback = new ListCallback<String>() {
            @Override
            public void onListSuccess(List<String> tags) {
                // A late answer after the screen is finishing, or an empty list, leaves the
                // section hidden and no adapter set.
                if (isFinishing() || tags == null || tags.isEmpty()) return;
                // The adapter gets the same cap of MAX_TAGS.
                adapter = new SelectableStringAdapter(tags, MAX_TAGS);
                // Tags already in the input start checked.
                adapter.setCheckedItems(tagInput.getTags());
                adapter.setOnCheckChangeListener(TagsSelectActivity.this);
                selectList.setAdapter(adapter);
                selectLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg, Throwable error) {
            }
        };
        ManagerProvider managers = ManagerProvider.getInstance(this);
        // The group extra, false when absent, picks the group tags over the activity tags.
        if (getIntent().getBooleanExtra("group", false)) managers.getGroupManager().loadGroupTags(false, callback);
        else managers.getActivitiesManager().loadActivityTags(false, callback);
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // The adapter is set before the listener is registered, so it is never null here.
        String tag = adapter.getItem(position);
        if (isChecked) tagInput.addTag(tag);
        else tagInput.removeTag(tag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tags_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            ArrayList<String> tags = tagInput.getTags();
            // Typed tags are counted here as well. With 6 tags the tip is shown and the screen
            // stays open.
            if (tags.size() > MAX_TAGS) {
                ToastUtil.showText(this, getString(R.string.tags_select_tip_format, MAX_TAGS));
                return true;
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selTags", tags));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
