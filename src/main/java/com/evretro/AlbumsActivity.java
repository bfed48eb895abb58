package com.evretro;

import android.os.Bundle;

import com.evretro.fragment.AlbumsFragment;

/**
 * The signed-in user's albums. A tap previews an album; the delete action asks before deleting it.
 */
public class AlbumsActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
        setHomeAsUpEnabled();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new AlbumsFragment()).commit();
        }
    }

    @Override
    public String getPageName() {
        return "page_albums";
    }
}
