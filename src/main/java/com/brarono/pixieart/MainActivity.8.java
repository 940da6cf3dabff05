package com.brarono.pixieart;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import utils.Global;

/**
 * Activity that restyles two headline views; showdialog() is the font picker, and main decides
 * whether the primary or the secondary headline gets the chosen typeface.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    ImageView font_family, secondary_font_family;
    /**
     * Holds the typeface from the most recent pick in the dialog and stays null until the first
     * pick. Each pick builds a new Typeface from the assets rather than reusing this one.
     */
    Typeface font = null;
    /**
     * Set to true on every font pick, even when the picked font matches the current one; the
     * picker never sets it back to false.
     */
    boolean isAnyChange = false;
    /**
     * Chooses the target of the font picker: true means mainHeadLine and font_family, false means
     * smallHeadLine and secondary_font_family. It is read when a handler runs, not when the dialog
     * is built, so changing it while the dialog is open changes the target.
     */
    private boolean main;
    TextView mainHeadLine, smallHeadLine;
    /**
     * Used as the dialog's Context. It must be assigned before showdialog() runs, because a Dialog
     * cannot be built without a Context.
     */
    public static Activity activity;
    
    
    /**
     * Builds and shows the font picker. Each entry is drawn in its own font as a preview. Picking
     * one applies it to the headline selected by main, resizes both headlines and closes the
     * dialog. Every way of closing it resets the matching font button's background to
     * button_bg_gray.
     */
    public void showdialog() {
        // The translucent, title-less theme makes the dialog fill the window and leaves the
        // activity visible behind it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android only accepts window features before content is added, so this call must stay
        // ahead of setContentView or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fontfamily);
        
        // Every id below must exist in R.layout.fontfamily. findViewById returns null for a
        // missing id, and the setTypeface or setOnClickListener call on it then throws.
        TextView airstrike = (TextView) dialog.findViewById(R.id.airstrike);
        TextView airstrikeBold = (TextView) dialog.findViewById(R.id.airstrikeBold);
        TextView arizoniaRegular = (TextView) dialog.findViewById(R.id.arizoniaRegular);
        TextView dancingRegular = (TextView) dialog.findViewById(R.id.dancingRegular);
        TextView moderna = (TextView) dialog.findViewById(R.id.moderna);
        TextView pinewood = (TextView) dialog.findViewById(R.id.pinewood);
        TextView prisma = (TextView) dialog.findViewById(R.id.prisma);
        TextView openSansRegular = (TextView) dialog.findViewById(R.id.openSansRegular);
        TextView openSansBold = (TextView) dialog.findViewById(R.id.openSansBold);
        TextView robotoMedium = (TextView) dialog.findViewById(R.id.robotoMedium);
        TextView robotoRegular = (TextView) dialog.findViewById(R.id.robotoRegular);
        TextView seasrn = (TextView) dialog.findViewById(R.id.seasrn);
        TextView tusjfonts = (TextView) dialog.findViewById(R.id.tusjfonts);
        TextView wedgieRegular = (TextView) dialog.findViewById(R.id.wedgieRegular);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        
        
        // Previews: each entry is rendered in a font from the assets folder. createFromAsset
        // throws when the path does not match an asset exactly, including letter case and the
        // space in "Wedgie Regular.ttf". Each call also loads the file, so opening the dialog
        // reads every font once.
        airstrike.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/airstrikeb3d.ttf"));
        airstrikeBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/airstrikeb3d.ttf"));
        arizoniaRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf"));
        dancingRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.ttf"));
        moderna.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MODERNA_.TTF"));
        pinewood.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pinewood.ttf"));
        prisma.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Prisma.ttf"));
        openSansRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"));
        openSansBold.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf"));
        robotoMedium.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf"));
        robotoRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        seasrn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SEASRN__.ttf"));
        tusjfonts.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf"));
        wedgieRegular.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Wedgie Regular.ttf"));
        
        // All fourteen font handlers below follow the same steps and differ only in the asset
        // path. A change to one usually has to be repeated in the other thirteen.
        airstrike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // The font is loaded again here instead of reusing the preview's Typeface, so the
                // path must stay a valid asset name.
                font = Typeface.createFromAsset(getAssets(), "fonts/airstrikeb3d.ttf");
                // Only the typeface target depends on main. Both branches resize both headlines
                // the same way, so a pick for one headline also resets the other's size.
                if (main) {
                    mainHeadLine.setTypeface(font);
                    // Both headlines get width Global.drag_width. Whatever value that field holds
                    // at click time is what both views receive. For example, if it is 400 they
                    // both become 400 px wide, whatever their earlier widths.
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    // With WRAP_CONTENT height the view follows the new font's line height, so
                    // taller or shorter fonts do not clip or leave blank space.
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The params object is changed in place and then passed back. setLayoutParams
                    // requests a new layout, and without it the new width may not show until some
                    // other layout pass.
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    // Records an edit for whatever reads isAnyChange.
                    isAnyChange = true;
                } else {
                    // Secondary target: only the typeface line differs from the main branch.
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                // Closing here also runs the dismiss listener below, which resets the target
                // button's background. A pick therefore needs no extra reset.
                dialog.dismiss();
            }
        });
        // Same steps as the airstrike handler with a different asset path.
        airstrikeBold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/airstrikebold.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        // Same steps as the airstrike handler with a different asset path.
        arizoniaRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        dancingRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        moderna.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/MODERNA_.TTF");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        pinewood.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Pinewood.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        prisma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Prisma.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        openSansRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        openSansBold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        robotoMedium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        robotoRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        seasrn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/SEASRN__.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        tusjfonts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        wedgieRegular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                font = Typeface.createFromAsset(getAssets(), "fonts/Wedgie Regular.ttf");
                if (main) {
                    mainHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                } else {
                    smallHeadLine.setTypeface(font);
                    ViewGroup.LayoutParams lp1 = smallHeadLine.getLayoutParams();
                    lp1.width = Global.drag_width;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    smallHeadLine.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp = mainHeadLine.getLayoutParams();
                    lp.width = Global.drag_width;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mainHeadLine.setLayoutParams(lp);
                    isAnyChange = true;
                }
                dialog.dismiss();
            }
        });
        // Cancel changes no font and leaves isAnyChange and font as they were.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // dismiss() also fires the OnDismissListener, so the background reset runs once
                // from that listener and once from the branch below. Both write the same color.
                dialog.dismiss();
                if (main) {
                    font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                } else {
                    secondary_font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                }
            }
        });
        // Runs however the dialog closes: a font pick, Cancel, or the back key. This keeps the
        // button highlight from staying on after the picker is gone. Which button is reset follows
        // main at the time of closing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface paramDialogInterface) {
                if (main) {
                    font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                } else {
                    secondary_font_family.setBackgroundColor(getResources().getColor(R.color.button_bg_gray));
                }
            }
        });
        // The dialog is shown only after every view has its typeface and listener, so no entry can
        // be tapped before its handler is attached.
        dialog.show();
    }
}
