/*
 * Renders a mixed list of wrapped entities, each tagged with an EntityKind, and picks a row holder
 * per kind. The kind's ordinal is the view type: getItemViewType maps each item to it, and
 * onCreateViewHolder maps it back to a holder class. onBindViewHolder then dispatches on the
 * holder's runtime class and passes either the whole wrapper or its cast entity. One Glide request
 * manager and one highlight style, built once in the constructor, are handed to the holders that
 * need them.
 */
package com.evretro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.holder.ActivitiesHolder;
import com.evretro.adapter.holder.CourseSubjectCourseItemHolder;
import com.evretro.adapter.holder.SearchCourseSubjectHolder;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.widget.PriceSpan;

import java.util.List;

/**
 * 综合列表Adapter <br/>
 */

public class EntityWrapperAdapter extends com.almenix.recycleviewsupport.adapter.ListAdapterWrapper<EntityJsonWrapper> {

    RequestManager requestManager;
    PriceSpan.HighlightStyle itemDecorationStyle;

    public EntityWrapperAdapter(List<EntityJsonWrapper> data, RequestManager rmanager, Context context) {
        super(data);
        requestManager = rmanager;
        // Built once and shared by every article and media holder: white text on the
        // alpha_50_black color resource.
        itemDecorationStyle = new PriceSpan.HighlightStyle();
        itemDecorationStyle.textColor = Color.WHITE;
        itemDecorationStyle.backgroundColor = android.support.v4.content.ContextCompat.getColor(context, R.color.alpha_50_black);
    }

    @Override
    public int getItemViewType(int position) {
        EntityJsonWrapper data = getItem(position);
        // A null type gives -1, which onCreateViewHolder does not map, so that row gets a null
        // holder. Example: an item of kind COURSE_SUBJECT returns COURSE_SUBJECT.ordinal(), and
        // onCreateViewHolder turns that value back into a SearchCourseSubjectHolder.
        return data.type == null ? -1 : data.type.ordinal();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EntityJsonWrapper wrapper = getItem(position);
        // Article and media rows receive the whole wrapper. Activity and course-subject rows
        // receive the entity cast to their JSON type, so an entity that does not match its kind
        // fails with a ClassCastException. Holders of any other class are left unbound.
        if (holder instanceof CourseSubjectCourseItemHolder) {
            ((CourseSubjectCourseItemHolder) holder).bind(wrapper, position);
        } else if (holder instanceof ActivitiesHolder) {
            ((ActivitiesHolder) holder).bind((ActivitiesJson) wrapper.entity, position);
        } else if (holder instanceof SearchCourseSubjectHolder) {
            ((SearchCourseSubjectHolder) holder).bind((CourseSubjectJson) wrapper.entity, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A negative type such as -1 skips the lookup. Kinds without a case below also leave
        // holder null.
        if (viewType >= 0 && viewType <= EntityKind.values().length) {
            final EntityKind kind = EntityKind.values()[viewType];
            switch (kind) {
                case ARTICLE:
                case MEDIA:
                    holder = new CourseSubjectCourseItemHolder(parent, requestManager, itemDecorationStyle);
                    break;
                case ACTIVITIES:
                    holder = new ActivitiesHolder(parent, requestManager);
                    break;
                case COURSE_SUBJECT:
                    holder = new SearchCourseSubjectHolder(parent, requestManager);
                    break;
            }
        }
        return holder;
    }
}
