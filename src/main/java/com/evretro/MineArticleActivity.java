/*
 * Shows the user's created or followed articles in an ArticleListFragment, and closes at once when
 * BasePresenter.hasDatabase is false. Type 0 loads list type 1 with no page name; type 1 loads
 * list type 2 with page name page_me_follow_articles. Any other type finishes.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evretro.fragment.ArticleListFragment;
import com.evretro.presenter.BasePresenter;

public class MineArticleActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!BasePresenter.hasDatabase(this)) {
            finish();
            return;
        }

        int titleRes, loadDataType;

        String pageName = null;

        switch (getIntent().getIntExtra("type", -1)) {
            case 0:
                titleRes = R.string.title_mine_create_article;

                loadDataType = 1;
                break;
            case 1:
                titleRes = R.string.title_mine_follow_article;
                loadDataType = 2;
                pageName = "page_me_follow_articles";

                break;
            default:
                finish();
                return;
        }

        setContentView(R.layout.activity_mine_article);

        setTitleResource(titleRes);

        // The tag lookup keeps recreation from adding a second list over the restored one.
        if(getSupportFragmentManager().findFragmentByTag(ArticleListFragment.class.getName())==null) {
            Fragment articleListFragment = new ArticleListFragment();
            Bundle args = new Bundle();
            args.putInt("loadDataType", loadDataType);
            args.putString("pageName", pageName);
            articleListFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, articleListFragment, ArticleListFragment.class.getName()).commit();
        }
    }

    
}
