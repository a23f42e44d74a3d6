/*
 * Adapter for the profile grid. It holds a list of entry type numbers, shows each as a text label
 * looked up by resource name, and reports a tap to the listener as that row's type number rather
 * than its position.
 */
package com.netease.npsdk.sh.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.npsdk.utils.ResourceUtils;

import java.util.List;

public class ProfileAdapter extends BaseAdapter {
    // 入口名称，按入口类型(从 1 起)排列
    private static final String[] LABELS = {"ne_sh_account_manage", "ne_sh_bind_account", "ne_sh_gdpr",
            "ne_sh_privacy_policy", "ne_sh_user_agreement"};

    /**
     * Receives the type number of the tapped entry.
     */
    public interface ItemClickListener {
        void onItemClick(int type);
    }

    private final Context mContext;
    private final List<Integer> mTypes;
    /**
     * May stay null, in which case taps are ignored. It is read at tap time, so a listener set
     * after the rows are built still receives taps.
     */
    private ItemClickListener mListener;

    public ProfileAdapter(Context context, List<Integer> types) {
        mContext = context;
        mTypes = types;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the inflated layout's root must be a TextView for
        // both casts to work.
        TextView item = (TextView) convertView;
        if (item == null) {
            item = (TextView) LayoutInflater.from(mContext)
                    .inflate(ResourceUtils.getLayoutId(mContext, "ne_sh_profile_item"), parent, false);
        }
        final int type = mTypes.get(position);
        // Type n reads LABELS[n - 1], so types must lie in 1..5: type 1 gives
        // "ne_sh_account_manage" and type 5 gives "ne_sh_user_agreement". Type 0 or 6 throws
        // ArrayIndexOutOfBoundsException.
        item.setText(ResourceUtils.getStringId(mContext, LABELS[type - 1]));
        // A new listener is set on every bind so that a recycled row reports the type of its
        // current position, not the type of the position it showed before.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(type);
                }
            }
        });
        return item;
    }
}
