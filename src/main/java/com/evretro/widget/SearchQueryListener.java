/*
 * Opens SearchAllActivity for a tapped query, passing the query under the "query" extra and
 * starting the activity from the tapped view's context.
 */
package com.evretro.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evretro.SearchAllActivity;

public class SearchQueryListener implements PriceSpan.QueryListener {
    @Override
    public void onQuery(View view,String query) {
        Context context=view.getContext();
        Intent intent=new Intent(context,SearchAllActivity.class);
        intent.putExtra("query",query);
        context.startActivity(intent);
    }
}
