package com.zendafen.readingchart;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This dialog is displayed when someone wants to get more information about the application.
 * It includes links to the developer's site, a privacy policy and a Facebook page.
 */
public class AboutDialog extends AppCompatDialogFragment {
    /**
     * Relies on getDialog(), so this fragment must be shown as a dialog; when embedded as a plain
     * fragment getDialog() is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Animate the dialog when it opens and closes
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }

        // This will display the layout that was created
        View view = inflater.inflate(R.layout.dialog_about, container);

        // Context is used later for strings and for starting activities
        final Context context = view.getContext();

        // Set the title of the dialog
        getDialog().setTitle(context.getText(R.string.app_name) + " 2.5");

        // Clicking on this image will bring the user to the developer's site
        ImageView siteLink = view.findViewById(R.id.imgAlacran);
        siteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent siteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.chartmaker.example/?utm_source=android&utm_medium=application&utm_campaign=lds%2Breading%2Bchart"));
                context.startActivity(siteIntent);
            }
        });

        // Tie the link to the developer's site to a URI
        TextView siteUrl = view.findViewById(R.id.txtAlacranLink);
        siteUrl.setMovementMethod(LinkMovementMethod.getInstance());
        // The matched text is ignored and one fixed address is always returned, so the visible
        // wording can change without changing the target.
        Linkify.TransformFilter siteTransform = new Linkify.TransformFilter() {
            @Override
            public String transformUrl(final Matcher match, String url) {
                return "http://www.chartmaker.example/?utm_source=android&utm_medium=application&utm_campaign=lds%2Breading%2Bchart";
            }
        };
        // The resource string is compiled as a regular expression, so characters such as '.' act
        // as regex symbols. If the text in txtAlacranLink does not match it, no link is added. The
        // null scheme and match filter link every match as is.
        Linkify.addLinks(siteUrl, Pattern.compile(context.getString(R.string.alacranUrl)), null, null, siteTransform);

        // Tie the link to a privacy policy to a URI
        TextView privacyLink = view.findViewById(R.id.txtPrivacyLink);
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.TransformFilter privacyTransform = new Linkify.TransformFilter() {
            @Override
            public String transformUrl(final Matcher match, String url) {
                return "http://www.chartmaker.example/privacy_policy/Privacy_Policy_LDS_Reading_Chart.html";
            }
        };
        // Same rules as the site link. R.string.privacy_link must match the text shown in
        // txtPrivacyLink.
        Linkify.addLinks(privacyLink, Pattern.compile(context.getString(R.string.privacy_link)), null, null, privacyTransform);

        // Set an onclick listener to go to the Facebook page
        ImageView imgFacebook = view.findViewById(R.id.imgFacebook);
        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ChartMakerPage"));
                context.startActivity(facebookIntent);
            }
        });

        // getPreferences(0) reads the hosting activity's own private file, not the default shared
        // preferences, so orderId must be written through that same activity.
        String orderId = getActivity().getPreferences(0).getString("orderId", null);
        // Covers both a missing and an empty id; either way the order line keeps its layout text.
        if (!TextUtils.isEmpty(orderId)) {
            TextView txtOrderId = view.findViewById(R.id.txtOrderId);
            txtOrderId.setText(context.getText(R.string.about_order_id) + " " + orderId);
        }

        // This will enable the okay button to dismiss the dialog
        Button okButton = view.findViewById(R.id.btnOkay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
