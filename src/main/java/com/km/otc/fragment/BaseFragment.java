package com.km.otc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.km.otc.R;

/**
 * Inflates the layout and binds its views, then runs initFragment, sets the title and runs
 * afterBindView, in that order: a subclass may read its arguments in initFragment, pick its state
 * in getTittle and load data for that state in afterBindView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.inject(this, view);
        initFragment(view);
        String tittle = getTittle();
        TextView tv_tittle = (TextView) view.findViewById(R.id.tv_tittle);
        if (tittle != null && tv_tittle != null) {
            tv_tittle.setText(tittle);
        }
        View iv_back = view.findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initBackImg();
                }
            });
        }
        afterBindView(view);
        return view;
    }

    /**
     * What a click on the back image does; by default it goes back.
     */
    protected void initBackImg() {
        getActivity().onBackPressed();
    }

    protected abstract int getLayout();

    protected abstract String getTittle();

    protected abstract void afterBindView(View view);

    public abstract void initFragment(View view);
}
