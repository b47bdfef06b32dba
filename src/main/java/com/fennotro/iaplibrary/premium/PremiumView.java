/*
 * A full-screen purchase panel built as a RelativeLayout: it inflates the premium layout into
 * itself, forwards taps on the annual plan, monthly plan, purchase template, close and restore
 * controls to a PremiumListener, and exposes PremiumContract setters that fill in prices, trial
 * labels, offer text, fonts, logo and a background video. The constructor must store the context
 * and listener before setupView runs, because inflation reads the context reference and every
 * click handler reads the listener reference. Each setter looks its child view up by id on every
 * call, so all of them rely on the layout already being inflated in the constructor. The listener
 * is held only weakly, so clicks after it has been collected are silently dropped.
 */
package com.fennotro.iaplibrary.premium;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fennotro.iaplibrary.PremiumIds;
import com.fennotro.iaplibrary.PremiumLayout;

import java.lang.ref.WeakReference;

public class PremiumView extends RelativeLayout implements PremiumContract {
    //region /**------------------Declaration------------------**/

    //region /**-----------------Objects-------------**/
    private WeakReference<Context> contextRef = null;
    /**
     * Every click handler calls get() on this reference and does nothing when it returns null, so
     * this view never keeps the listener reachable by itself.
     */
    private WeakReference<PremiumListener> listenerRef = null;
    //endregion


    //endregion

    //region /**-------------------Constructors/initialize------------**/

    /**
     * Constructor
     *
     * @param context  context
     * @param listener {@link PremiumListener}
     */
    public PremiumView(Context context, PremiumListener listener) {
        super(context);
        // Both references are set before setupView because setupView dereferences contextRef for
        // the inflater and wires handlers that read listenerRef.
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(listener);
        setupView();
    }
    //endregion

    //region /**-------------------Public Methods------------------**/

    /**
     * to pause the video
     */
    @Override
    public void pauseVideo() {
        /**pause video*/
        if (((VideoView) findViewById(PremiumIds.video_loader)).isPlaying()) {
            ((VideoView) findViewById(PremiumIds.video_loader)).setVisibility(View.GONE);
            ((VideoView) findViewById(PremiumIds.video_loader)).pause();
        }
    }
    //endregion


    //region /**-------------------Listeners/Setup------------------**/
    //region /**----------Global Listener---------**/
    MediaPlayer.OnPreparedListener videoPreparedListener = new MediaPlayer.OnPreparedListener() {
        // Runs once the VideoView's MediaPlayer has loaded the source set in
        // setPlayVideoInVideoView; any exception is only printed, so a failure here leaves the
        // view without playback rather than crashing.
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = new MediaPlayer();
                }
                // Both left and right channel volumes are zero, so the video plays silently;
                // looping makes it repeat without needing the completion callback.
                mp.setVolume(0f, 0f);
                mp.setLooping(true);
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //endregion

    /**
     * Here the widgets initialise
     */
    public void setupView() {
        ((LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(PremiumLayout.premium_view, this);
        /**annual plan click listener*/
        findViewById(PremiumIds.annual_plan_lay).setOnClickListener(new OnClickListener() {
            // Each of these handlers follows the same pattern: the tap is reported to the listener
            // only while the weak reference still resolves.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onAnnualPlanClick();
                }
            }
        });
        /**monthly plan click listener*/
        findViewById(PremiumIds.monthly_plan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onMonthlyPlanClick();
                }
            }
        });
        /**purchase template click listener*/
        findViewById(PremiumIds.purchase_template_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onPurchaseClick();
                }
            }
        });
        /**close button click event*/
        findViewById(PremiumIds.btn_close).setOnClickListener(new OnClickListener() {
            // Closing stops the video first so it is hidden and paused before the listener reacts,
            // for example by removing this view.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    /**pause video*/
                    if (((VideoView) findViewById(PremiumIds.video_loader)).isPlaying()) {
                        ((VideoView) findViewById(PremiumIds.video_loader)).setVisibility(View.GONE);
                        ((VideoView) findViewById(PremiumIds.video_loader)).pause();
                    }
                    listenerRef.get().onCloseClick();
                }
            }
        });
        /**restore purchase button click event*/
        findViewById(PremiumIds.btn_restorePurchase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onRestorePurchaseClick();
                }
            }
        });
    }

    //endregion

    //region /**-------------------Getter/Setter Methods------------------**/
    @Override
    public void setPrimaryFont(Typeface font) {
        ((TextView) findViewById(PremiumIds.annual_txt)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.month_txt)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.text_purchase_template)).setTypeface(font);
    }

    /**
     * The secondary font covers the price, trial, offer, restore and info texts, while
     * setPrimaryFont only covers the two plan titles and the purchase template title; each id must
     * resolve to a TextView or the cast throws ClassCastException.
     */
    @Override
    public void setSecondaryFont(Typeface font) {
        ((TextView) findViewById(PremiumIds.txt_sub_header)).setTypeface(font);

        ((TextView) findViewById(PremiumIds.txt_product1)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.txt_product2)).setTypeface(font);

        ((TextView) findViewById(PremiumIds.trial_txt_yearly)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.annual_intro_amount_txt)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.annual_approx_amount_txt)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.annual_regular_amount_txt)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.offer_txt)).setTypeface(font);

        ((TextView) findViewById(PremiumIds.trial_txt_month)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.month_intro_amount_txt)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.month_regular_amount_txt)).setTypeface(font);

        ((TextView) findViewById(PremiumIds.btn_purchase_template)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.txt_price_purchase_template)).setTypeface(font);
        ((TextView) findViewById(PremiumIds.txt_restorePurchase)).setTypeface(font);

        ((TextView) findViewById(PremiumIds.txt_info)).setTypeface(font);
    }

    /**
     * Price and button text for the one-off in-app item sit in the purchase template block,
     * separate from the two subscription plans.
     */
    @Override
    public void setInAppItemPriceText(String priceText) {
        ((TextView) findViewById(PremiumIds.txt_price_purchase_template)).setText(priceText);
    }

    @Override
    public void setInAppItemPurchaseButtonText(String buttonText) {
        ((TextView) findViewById(PremiumIds.btn_purchase_template)).setText(buttonText);
    }

    @Override
    public void setInAppItemPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(PremiumIds.btn_purchase_template)).setTextColor(color);
    }

    @Override
    public void setInAppItemPurchaseLayoutVisibility(int visibility) {
    }

    /**
     * Unlike setLogo this is not an override, so it is reachable only through PremiumView itself;
     * Glide decodes the resource as an animated GIF, caches it on disk with DiskCacheStrategy.ALL
     * and ties the request to this view's lifecycle.
     */
    public void setLogoAsGIF(int logo) {
        ImageView image = findViewById(PremiumIds.img_logo);
        Glide.with(this).asGif().load(logo).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);
    }

    @Override
    public void setLogo(int logo) {
        // The logo is set as the view background, not its image drawable, so it is a different
        // layer from the GIF that setLogoAsGIF puts into the ImageView.
        findViewById(PremiumIds.img_logo).setBackgroundResource(logo);
    }

    @Override
    public void setLogoVisibility(int visibility) {
        findViewById(PremiumIds.img_logo).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceLayoutVisibility(int visibility) {
        // Visibility values are the View constants VISIBLE, INVISIBLE or GONE, as in the other
        // visibility setters.
        findViewById(PremiumIds.month_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceText(String debitMonthText) {
        ((TextView) findViewById(PremiumIds.month_intro_amount_txt)).setText(debitMonthText);
    }

    @Override
    public void setMonthlySubsLayoutVisibility(int visibility) {
        // This is the same view that carries the monthly click handler, so hiding it also removes
        // the way to pick the monthly plan.
        findViewById(PremiumIds.monthly_plan_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsPriceText(String debitCycleText) {
        ((TextView) findViewById(PremiumIds.month_regular_amount_txt)).setText(debitCycleText);
    }

    /**
     * The text goes to the monthly trial label, which is what this panel uses as the monthly
     * plan's call to action.
     */
    @Override
    public void setMonthlySubsPurchaseButtonText(String startIn) {
        ((TextView) findViewById(PremiumIds.trial_txt_month)).setText(startIn);
    }

    @Override
    public void setMonthlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(PremiumIds.trial_txt_month)).setTextColor(color);
    }

    @Override
    public void setPlayVideoInVideoView(String playVideoUrl) {
        // The video is muted, looped and started once prepared, with no playback controls because
        // the media controller is cleared.
        VideoView videoView = (VideoView) findViewById(PremiumIds.video_loader);
        videoView.setMediaController(null);
        videoView.setVideoURI(Uri.parse(playVideoUrl));
        // The prepared listener is installed before start(), so the mute and loop settings apply
        // when the player becomes ready; VideoView defers the actual start until preparation
        // finishes.
        videoView.setOnPreparedListener(videoPreparedListener);

        videoView.requestFocus();
        videoView.start();
        // Restarting on completion keeps the video playing even where the player reports
        // completion, and looping is switched on again for later rounds.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
    }

    @Override
    public void setYearlyOfferBannerLayoutVisibility(int visibility) {
        // Shows or hides the banner that holds the yearly offer text set by
        // setYearlySubsOfferText.
        findViewById(PremiumIds.offer_banner_layout).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceLayoutVisibility(int visibility) {
        // The approximate price block is separate from the intro and regular yearly price texts,
        // so each can be shown or hidden on its own.
        findViewById(PremiumIds.annual_approx_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceText(String debitActualText) {
        ((TextView) findViewById(PremiumIds.annual_approx_amount_txt)).setText(debitActualText);
    }

    @Override
    public void setYearlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(PremiumIds.annual_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsIntroPriceText(String debitYearText) {
        ((TextView) findViewById(PremiumIds.annual_intro_amount_txt)).setText(debitYearText);
    }

    @Override
    public void setYearlySubsLayoutVisibility(int visibility) {
        // This hides the yearly plan through layout_yearly, which is a different view from
        // annual_plan_lay that carries the annual click handler.
        findViewById(PremiumIds.layout_yearly).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            contextRef.get();
        }
    }

    @Override
    public void setYearlySubsOfferText(String offerText) {
        ((TextView) findViewById(PremiumIds.offer_txt)).setText(offerText);
    }

    @Override
    public void setYearlySubsPriceText(String debitPackText) {
        ((TextView) findViewById(PremiumIds.annual_regular_amount_txt)).setText(debitPackText);
    }

    /**
     * As with the monthly plan, the yearly call-to-action text is written into the yearly trial
     * label.
     */
    @Override
    public void setYearlySubsPurchaseButtonText(String text) {
        ((TextView) findViewById(PremiumIds.trial_txt_yearly)).setText(text);
    }

    @Override
    public void setYearlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(PremiumIds.trial_txt_yearly)).setTextColor(color);
    }
    //endregion
}
