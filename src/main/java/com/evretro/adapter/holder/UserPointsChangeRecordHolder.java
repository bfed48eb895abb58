/*
 * Binds one points-change record into a row: the action details, the creation time in DateUtils2's
 * date-time format, the signed change, and the resulting balance. It loads no images, so it
 * extends ItemHolder directly and takes no Glide RequestManager.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.user.PointsChangeRecordJson;
import com.evretro.util.DateUtils2;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import android.support.v4.content.ContextCompat;

public class UserPointsChangeRecordHolder extends ItemHolder<PointsChangeRecordJson> {

  @BindView(R.id.item_user_points_change_record_desc)
  TextView changeRecordDesc;

  @BindView(R.id.item_user_points_change_record_time)
  TextView changeRecordTime;

  @BindView(R.id.item_user_points_change_record_points_changed)
  TextView changeRecordPointsChanged;

  @BindView(R.id.item_user_points_change_record_result_points)
  TextView changeRecordResultPoints;

  public UserPointsChangeRecordHolder(ViewGroup parent) {
    super(R.layout.item_user_point_change_record, parent);
    ButterKnife.bind(this, itemView);
  }

  @Override
  protected void bindItem(PointsChangeRecordJson data, int position) {
    Context c = itemView.getContext();
    changeRecordDesc.setText(data.actionDetails);
    changeRecordTime.setText(DateUtils2.getDateTimeFormat().format(data.createTime));
    // changePoints, resultPoints and createTime are used without null checks. For example, 5 shows
    // "+5" in orange, while -3 shows "-3" and 0 shows "0", both in green.
    if (data.changePoints > 0) {
      changeRecordPointsChanged.setTextColor(ContextCompat.getColor(c, R.color.common_orange));
      changeRecordPointsChanged.setText("+" + data.changePoints.toString());
    } else {
      changeRecordPointsChanged.setTextColor(ContextCompat.getColor(c, R.color.green_700));
      changeRecordPointsChanged.setText(data.changePoints.toString());
    }
    changeRecordResultPoints.setText(data.resultPoints.toString());
  }
}
