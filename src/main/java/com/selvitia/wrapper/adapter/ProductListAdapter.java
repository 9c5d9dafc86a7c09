package com.selvitia.wrapper.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selvitia.utils.utils.LogUtils;
import com.selvitia.wrapper.event.OpenProductEvent;
import com.selvitia.wrapper.view.ProductSelectItemView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * Adapter for setup product list RecylverView.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private static final String TAG = LogUtils.makeLogTag(ProductListAdapter.class);

    private final Context mContext;

    @NonNull
    private List<String> mAvailableProducts;

    /**
     * Product list adapter constructor.
     *
     * @param context
     *         Context
     * @param availableProducts
     *         Available products
     */
    public ProductListAdapter(@NonNull final Context context, @NonNull final List<String> availableProducts) {
        mContext = context;
        // The list is kept by reference, not copied. updateProductList clears and refills this
        // same instance, so the caller's list changes as well.
        mAvailableProducts = availableProducts;
    }

    /**
     * Binds data to list items.
     *
     * @param viewHolder
     *         ViewHolder
     * @param position
     *         Position
     */
    @Override
    public void onBindViewHolder(@NonNull final ProductListAdapter.ViewHolder viewHolder, final int position) {
        // Prepare view with data
        String productName = mAvailableProducts.get(position);
        ProductSelectItemView view = (ProductSelectItemView) viewHolder.itemView;

        setProductName(view, productName);
        setProductIcon(view, productName);
        setClickHandler(view, position);
    }

    /**
     * Sets click handler to all item children.
     *
     * @param view
     *         RecyclerView item
     * @param position
     *         Item position in list
     */
    private void setClickHandler(@NonNull final ProductSelectItemView view, final int position) {
        view.setItemClickListener(v -> {
            if (mAvailableProducts.size() > 0 && position >= 0) {
                // Only the position is sent. The receiver maps it back to a product, so the list
                // order forms part of that contract.
                EventBus.getDefault().post(new OpenProductEvent(position));

            }
        });
    }

    /**
     * Sets item icon depending on product name.
     *
     * @param view
     *         RecyclerView item
     * @param productName
     *         Product name
     */
    private void setProductIcon(@NonNull final ProductSelectItemView view, @NonNull final String productName) {
        // The item view picks the icon from the product name.
        view.setProductIcon(view.getResourceForProduct(productName));
    }

    /**
     * Sets view description texts.
     *
     * @param view
     *         RecyclerView item
     * @param productName
     *         Product name
     */
    private void setProductName(@NonNull final ProductSelectItemView view, @NonNull final String productName) {
        view.setProductName(productName);
    }


    /**
     * Updates list content.
     *
     * @param availableProducts
     *         Available products
     */
    public void updateProductList(@NonNull final List<String> availableProducts) {
        // The list instance given to the constructor is cleared and refilled, then every row is
        // redrawn.
        if (mAvailableProducts != null) {
            mAvailableProducts.clear();
            mAvailableProducts.addAll(availableProducts);
            notifyDataSetChanged();
        }
    }


    /**
     * Inflates view.
     *
     * @param viewGroup
     *         ViewGroup
     * @param viewType
     *         View type
     */
    @NonNull
    @Override
    public ProductListAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        return new ViewHolder(new ProductSelectItemView(viewGroup.getContext()));
    }


    /**
     * Returns count of items.
     *
     * @return Items count
     */
    @Override
    public int getItemCount() {
        return mAvailableProducts.size();
    }

    /**
     * ViewHolder for Recycler view items.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * ViewHolder constructor.
         *
         * @param view
         *         RecyclerView item view
         */
        ViewHolder(@NonNull ProductSelectItemView view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
