/*
 * Shows one order remark in a bottom sheet that opens fully expanded. newInstance stores the text
 * in the argument Bundle, and onCreate reads it back into coi_comment. onCreateView inflates the
 * layout and looks up the views before listener binds the text and the close handler, so fromXml
 * must run first. The dialog's show listener enlarges the sheet each time it appears, and tapping
 * the close image dismisses it.
 */
package com.jalrabex.store;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class OrderRemarkFragment extends BottomSheetDialogFragment {


    /**
     * Bundle key under which newInstance stores the remark and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "coi_comment";
    ImageView ivFragOrderRemarkClose;
    TextView tvFragOrderRemarksText;
    private String coi_comment;

    public OrderRemarkFragment() {
        // Required empty public constructor
    }


    /**
     * Passing the text through arguments rather than a setter lets the framework recreate the
     * fragment through the empty constructor with the same remark, for example after a rotation.
     */
    public static OrderRemarkFragment newInstance(String coi_comment) {
        OrderRemarkFragment fragment = new OrderRemarkFragment();
        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, coi_comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called here, before onCreateDialog builds the dialog, or the custom theme is not
        // applied.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Without arguments coi_comment stays null, and the text view later shows empty text.
        if (getArguments() != null) {
            coi_comment = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Open the sheet fully expanded to the screen height
        dialog.setOnShowListener(di -> {
            // design_bottom_sheet is the container the material library wraps the content in; it
            // is looked up in the show listener because the sheet is laid out by then.
            FrameLayout bottomSheet = ((BottomSheetDialog) di).findViewById(com.google.android.material.R.id.design_bottom_sheet);


            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // Peek height is the full screen height in pixels, for example 2340 on a 1080x2340
            // display, so even the collapsed state covers the screen.
            behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_remark, container, false);
        fromXml(view);
        listener();

        return view;


    }

    private void fromXml(View view) {
        tvFragOrderRemarksText = view.findViewById(R.id.tvFragOrderRemarksText);
        ivFragOrderRemarkClose = view.findViewById(R.id.ivFragOrderRemarkClose);
    }

    private void listener() {
        // coi_comment is already set here, because onCreate runs before onCreateView.
        tvFragOrderRemarksText.setText(coi_comment);
        ivFragOrderRemarkClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Lets a long remark scroll inside the text view itself rather than being cut off at the
        // view's height.
        tvFragOrderRemarksText.setMovementMethod(new ScrollingMovementMethod());

    }


}
