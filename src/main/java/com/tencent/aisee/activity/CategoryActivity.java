package com.tencent.aisee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.aisee.R;
import com.tencent.aisee.activity.adapter.CategoryListViewAdapter;
import com.tencent.aisee.network.model.Category;
import com.tencent.aisee.proguard.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Picks a feedback category from extra "children": a category with children opens its own list, a
 * leaf answers RESULT_OK with "levelId", "tips" and "category" (its name), passed up through every
 * list it was reached from.
 */
public class CategoryActivity extends BaseAbstractActivity {
    public static final int REQUEST_SUB_CATEGORY = 8;

    public List<Category> categories;

    @Override
    public int getContentViewId() {
        return R.layout.com_tencent_aisee_category;
    }

    @Override
    public void setTitle() {
        setTitle(getString(R.string.select_category));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        categories = (List<Category>) getIntent().getSerializableExtra("children");
        ListView listView = findViewById(R.id.lv_category);
        final CategoryListViewAdapter adapter = new CategoryListViewAdapter(this, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setChecked(position);
            adapter.notifyDataSetChanged();
            Category category = adapter.getItem(position);
            if (!Utils.isListEmpty(category.getChildren())) {
                Intent intent = new Intent(this, CategoryActivity.class);
                intent.putExtra("children", (Serializable) category.getChildren());
                startActivityForResult(intent, REQUEST_SUB_CATEGORY);
                return;
            }
            Intent result = new Intent();
            result.putExtra("levelId", category.getLevelId());
            result.putExtra("tips", category.getTips());
            result.putExtra("category", category.getLevelName());
            setResult(RESULT_OK, result);
            finish();
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUB_CATEGORY && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
