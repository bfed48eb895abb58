/*
 * Lets the user pick a points package. The presenter supplies the current points and the price
 * list through the view callbacks, and the screen builds a new adapter each time prices arrive. A
 * tap on a row passes that row's price to PointsChargePayActivity as chargePrice, where the
 * payment happens, while this screen stays open underneath.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.adapter.PointsChargePriceAdapter;
import com.evretro.entity.json.shop.PointsChargePriceJson;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.PointsChargeListPresenter;
import com.evretro.view.PointsChargeListView;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import java.util.List;

/**
 * Buying points: shows the user's points and the price options; choosing one opens its payment.
 */
public class PointsChargeActivity extends BaseActivity implements PointsChargeListView {

    @BindView(R.id.points_charge_current_points)
    TextView pointsChargeCurrentPoints;
    @BindView(R.id.points_charge_prices)
    RecyclerView pointsChargePrices;

    PointsChargePriceAdapter priceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_charge);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        pointsChargePrices.setLayoutManager(new LinearLayoutManager(this));
        // Item clicks read priceAdapter, so they can only land once showPrices has set it and rows
        // exist.
        RecyclerItemClicks.from(pointsChargePrices).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                Intent intent = new Intent(PointsChargeActivity.this, PointsChargePayActivity.class);
                intent.putExtra("chargePrice", priceAdapter.getItem(position));
                // A plain start rather than one for a result: the pay screen closes itself after a
                // successful payment.
                startActivity(intent);
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return new PointsChargeListPresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_points_charge";
    }

    /**
     * Shows the user's current points.
     */
    @Override
    public void showPoints(Integer points) {
        // The number is shown as plain decimal text with no grouping, e.g. 12000 as "12000".
        pointsChargeCurrentPoints.setText(String.valueOf(points));
    }

    @Override
    public void showPrices(List<PointsChargePriceJson> prices) {
        // Each call swaps in a fresh adapter over the given list, replacing any rows shown before.
        priceAdapter = new PointsChargePriceAdapter(prices);
        pointsChargePrices.setAdapter(priceAdapter);
    }
}
