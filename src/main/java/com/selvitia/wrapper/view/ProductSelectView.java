/*
 * Hosts a vertical RecyclerView of product names. The constructor inflates the layout, attaches a
 * LinearLayoutManager and creates one adapter holding an empty list, and updateProductList passes
 * each new list to that same adapter.
 */
package com.selvitia.wrapper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitia.wrapper.R;
import com.selvitia.wrapper.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of products that can be set up.
 */
public class ProductSelectView extends FrameLayout {

    private final ProductListAdapter mAdapter;

    public ProductSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_select_view, this, true);
        RecyclerView recyclerView = findViewById(R.id.product_select_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with an empty list, so nothing shows until updateProductList is called.
        mAdapter = new ProductListAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
    }

    public void updateProductList(List<String> products) {
        mAdapter.updateProductList(products);
    }
}
