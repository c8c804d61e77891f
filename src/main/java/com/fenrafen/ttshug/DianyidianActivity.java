/*
 * Shows a grid of 44 tappable picture cards, each with its own front image, back image and sound
 * clip, all loaded from the app's assets. onCreate plays an opening sound effect, looks up every
 * card view, registers this activity as the one click listener for all of them and paints each
 * front image. On each tap, onClick frees the current player, plays that card's clip through
 * playMusic and flips the card by checking whether its own tap counter is odd or even. The single
 * mMediaPlayer field is shared by playMusic, which replaces it, and by onClick and onStop, which
 * release it, so playMusic must already have run before either of them is reached.
 * getImageFromAssetsFile decodes one asset image per call and is used both for the first painting
 * and for every flip.
 */
package com.fenrafen.ttshug;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The activity is itself the View.OnClickListener, so all 44 card views share one onClick and are
 * told apart only by view id.
 */
public class DianyidianActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag passed to every Log.d call in the lifecycle methods below, so their output can be
     * filtered together.
     */
    public static final String TAG = "DianyidianActivity";
    /**
     * One view per card. Number N ties together R.id.ddkN_btn, the front image cards/cN.png, the
     * back image cards/bN.png and the clip sounds/pageN_3cn.ogg. All stay null until onCreate
     * looks them up.
     */
    ImageView ddk1_btn, ddk2_btn, ddk3_btn, ddk4_btn, ddk5_btn, ddk6_btn, ddk7_btn, ddk8_btn, ddk9_btn, ddk10_btn,
            ddk11_btn,ddk12_btn, ddk13_btn, ddk14_btn,ddk15_btn,ddk16_btn,ddk17_btn,ddk18_btn,ddk19_btn,ddk20_btn,
            ddk21_btn,ddk22_btn,ddk23_btn,ddk24_btn,ddk25_btn,ddk26_btn,ddk27_btn, ddk28_btn, ddk29_btn, ddk30_btn,
            ddk31_btn, ddk32_btn,ddk33_btn,ddk34_btn,ddk35_btn,ddk36_btn,ddk37_btn,ddk38_btn,ddk39_btn,ddk40_btn,
            ddk41_btn, ddk42_btn, ddk43_btn, ddk44_btn;
    /**
     * The one player in use at a time. Each playMusic call replaces it with a new player. onClick
     * and onStop release whatever it holds. It is null until the playMusic call in onCreate
     * assigns it.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Per-card tap counters, all starting at 0. Their parity picks the face: even shows front cN,
     * odd shows back bN. Example for card 1: 0 means c1 from onCreate, a tap makes 1 and shows b1,
     * the next makes 2 and shows c1 again. An overflow keeps the alternation: Integer.MAX_VALUE is
     * odd (back), and the next increment wraps to Integer.MIN_VALUE, which is even and so gives
     * front. The counters are not saved in the Bundle, so a new instance starts at 0 and all
     * fronts.
     */
    int iddk1 = 0, iddk2 = 0, iddk3 = 0, iddk4 = 0, iddk5 = 0, iddk6 = 0, iddk7 = 0, iddk8 = 0, iddk9 = 0, iddk10 = 0,
            iddk11 =0, iddk12 = 0, iddk13 = 0, iddk14 = 0, iddk15 = 0, iddk16 = 0,
            iddk17 = 0, iddk18 = 0, iddk19 = 0, iddk20 = 0 , iddk21 = 0, iddk22 = 0, iddk23 = 0, iddk24=0,iddk25=0,
            iddk26 = 0, iddk27 = 0, iddk28 = 0, iddk29 = 0, iddk30 = 0, iddk31 = 0, iddk32 = 0,
            iddk33 = 0, iddk34 = 0, iddk35 = 0, iddk36 = 0, iddk37 = 0, iddk38 = 0, iddk39 = 0,
            iddk40 = 0, iddk41 = 0, iddk42 = 0, iddk43 = 0, iddk44 = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first, and the layout has to be set before any findViewById.
        // With no layout set, every lookup returns null and the following setOnClickListener calls
        // fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianyidian);

        // The opening effect plays without looping. This call also gives mMediaPlayer its first
        // value, which the release in onClick and onStop rely on.
        playMusic(false, "sounds/effect/studycard1.mp3");
        // Each lookup is followed at once by registering this activity as the listener. Every
        // ddkN_btn id must exist in activity_dianyidian, or findViewById returns null and the next
        // line throws a NullPointerException.
        ddk1_btn = findViewById(R.id.ddk1_btn);
        ddk1_btn.setOnClickListener(this);
        ddk2_btn = findViewById(R.id.ddk2_btn);
        ddk2_btn.setOnClickListener(this);
        ddk3_btn = findViewById(R.id.ddk3_btn);
        ddk3_btn.setOnClickListener(this);
        ddk4_btn = findViewById(R.id.ddk4_btn);
        ddk4_btn.setOnClickListener(this);
        ddk5_btn = findViewById(R.id.ddk5_btn);
        ddk5_btn.setOnClickListener(this);
        ddk6_btn = findViewById(R.id.ddk6_btn);
        ddk6_btn.setOnClickListener(this);
        ddk7_btn = findViewById(R.id.ddk7_btn);
        ddk7_btn.setOnClickListener(this);
        ddk8_btn = findViewById(R.id.ddk8_btn);
        ddk8_btn.setOnClickListener(this);
        ddk9_btn = findViewById(R.id.ddk9_btn);
        ddk9_btn.setOnClickListener(this);
        ddk10_btn = findViewById(R.id.ddk10_btn);
        ddk10_btn.setOnClickListener(this);
        ddk11_btn = findViewById(R.id.ddk11_btn);
        ddk11_btn.setOnClickListener(this);
        ddk12_btn = findViewById(R.id.ddk12_btn);
        ddk12_btn.setOnClickListener(this);
        ddk13_btn = findViewById(R.id.ddk13_btn);
        ddk13_btn.setOnClickListener(this);
        ddk14_btn = findViewById(R.id.ddk14_btn);
        ddk14_btn.setOnClickListener(this);
        ddk15_btn = findViewById(R.id.ddk15_btn);
        ddk15_btn.setOnClickListener(this);
        ddk16_btn = findViewById(R.id.ddk16_btn);
        ddk16_btn.setOnClickListener(this);
        ddk17_btn = findViewById(R.id.ddk17_btn);
        ddk17_btn.setOnClickListener(this);
        ddk18_btn = findViewById(R.id.ddk18_btn);
        ddk18_btn.setOnClickListener(this);
        ddk19_btn = findViewById(R.id.ddk19_btn);
        ddk19_btn.setOnClickListener(this);
        ddk20_btn = findViewById(R.id.ddk20_btn);
        ddk20_btn.setOnClickListener(this);
        ddk21_btn = findViewById(R.id.ddk21_btn);
        ddk21_btn.setOnClickListener(this);
        ddk22_btn = findViewById(R.id.ddk22_btn);
        ddk22_btn.setOnClickListener(this);
        ddk23_btn = findViewById(R.id.ddk23_btn);
        ddk23_btn.setOnClickListener(this);
        ddk24_btn = findViewById(R.id.ddk24_btn);
        ddk24_btn.setOnClickListener(this);
        ddk25_btn = findViewById(R.id.ddk25_btn);
        ddk25_btn.setOnClickListener(this);
        ddk26_btn = findViewById(R.id.ddk26_btn);
        ddk26_btn.setOnClickListener(this);
        ddk27_btn = findViewById(R.id.ddk27_btn);
        ddk27_btn.setOnClickListener(this);
        ddk28_btn = findViewById(R.id.ddk28_btn);
        ddk28_btn.setOnClickListener(this);
        ddk29_btn = findViewById(R.id.ddk29_btn);
        ddk29_btn.setOnClickListener(this);
        ddk30_btn = findViewById(R.id.ddk30_btn);
        ddk30_btn.setOnClickListener(this);
        ddk31_btn = findViewById(R.id.ddk31_btn);
        ddk31_btn.setOnClickListener(this);
        ddk32_btn = findViewById(R.id.ddk32_btn);
        ddk32_btn.setOnClickListener(this);
        ddk33_btn = findViewById(R.id.ddk33_btn);
        ddk33_btn.setOnClickListener(this);
        ddk34_btn = findViewById(R.id.ddk34_btn);
        ddk34_btn.setOnClickListener(this);
        ddk35_btn = findViewById(R.id.ddk35_btn);
        ddk35_btn.setOnClickListener(this);
        ddk36_btn = findViewById(R.id.ddk36_btn);
        ddk36_btn.setOnClickListener(this);
        ddk37_btn = findViewById(R.id.ddk37_btn);
        ddk37_btn.setOnClickListener(this);
        ddk38_btn = findViewById(R.id.ddk38_btn);
        ddk38_btn.setOnClickListener(this);
        ddk39_btn = findViewById(R.id.ddk39_btn);
        ddk39_btn.setOnClickListener(this);
        ddk40_btn = findViewById(R.id.ddk40_btn);
        ddk40_btn.setOnClickListener(this);
        ddk41_btn = findViewById(R.id.ddk41_btn);
        ddk41_btn.setOnClickListener(this);
        ddk42_btn = findViewById(R.id.ddk42_btn);
        ddk42_btn.setOnClickListener(this);
        ddk43_btn = findViewById(R.id.ddk43_btn);
        ddk43_btn.setOnClickListener(this);
        ddk44_btn = findViewById(R.id.ddk44_btn);
        ddk44_btn.setOnClickListener(this);
        // Paints the 44 front images synchronously on the main thread before the first frame, one
        // asset decode per card. This matches counter value 0, which onClick treats as the front
        // face. If an image can't be opened, getImageFromAssetsFile returns null and that null is
        // passed straight to setImageBitmap.
        ddk1_btn.setImageBitmap(getImageFromAssetsFile("cards/c1.png"));
        ddk2_btn.setImageBitmap(getImageFromAssetsFile("cards/c2.png"));
        ddk3_btn.setImageBitmap(getImageFromAssetsFile("cards/c3.png"));
        ddk4_btn.setImageBitmap(getImageFromAssetsFile("cards/c4.png"));
        ddk5_btn.setImageBitmap(getImageFromAssetsFile("cards/c5.png"));
        ddk6_btn.setImageBitmap(getImageFromAssetsFile("cards/c6.png"));
        ddk7_btn.setImageBitmap(getImageFromAssetsFile("cards/c7.png"));
        ddk8_btn.setImageBitmap(getImageFromAssetsFile("cards/c8.png"));
        ddk9_btn.setImageBitmap(getImageFromAssetsFile("cards/c9.png"));
        ddk10_btn.setImageBitmap(getImageFromAssetsFile("cards/c10.png"));

        ddk11_btn.setImageBitmap(getImageFromAssetsFile("cards/c11.png"));
        ddk12_btn.setImageBitmap(getImageFromAssetsFile("cards/c12.png"));
        ddk13_btn.setImageBitmap(getImageFromAssetsFile("cards/c13.png"));
        ddk14_btn.setImageBitmap(getImageFromAssetsFile("cards/c14.png"));
        ddk15_btn.setImageBitmap(getImageFromAssetsFile("cards/c15.png"));
        ddk16_btn.setImageBitmap(getImageFromAssetsFile("cards/c16.png"));
        ddk17_btn.setImageBitmap(getImageFromAssetsFile("cards/c17.png"));
        ddk18_btn.setImageBitmap(getImageFromAssetsFile("cards/c18.png"));
        ddk19_btn.setImageBitmap(getImageFromAssetsFile("cards/c19.png"));
        ddk20_btn.setImageBitmap(getImageFromAssetsFile("cards/c20.png"));

        ddk21_btn.setImageBitmap(getImageFromAssetsFile("cards/c21.png"));
        ddk22_btn.setImageBitmap(getImageFromAssetsFile("cards/c22.png"));
        ddk23_btn.setImageBitmap(getImageFromAssetsFile("cards/c23.png"));
        ddk24_btn.setImageBitmap(getImageFromAssetsFile("cards/c24.png"));
        ddk25_btn.setImageBitmap(getImageFromAssetsFile("cards/c25.png"));
        ddk26_btn.setImageBitmap(getImageFromAssetsFile("cards/c26.png"));
        ddk27_btn.setImageBitmap(getImageFromAssetsFile("cards/c27.png"));
        ddk28_btn.setImageBitmap(getImageFromAssetsFile("cards/c28.png"));
        ddk29_btn.setImageBitmap(getImageFromAssetsFile("cards/c29.png"));
        ddk30_btn.setImageBitmap(getImageFromAssetsFile("cards/c30.png"));

        ddk31_btn.setImageBitmap(getImageFromAssetsFile("cards/c31.png"));
        ddk32_btn.setImageBitmap(getImageFromAssetsFile("cards/c32.png"));
        ddk33_btn.setImageBitmap(getImageFromAssetsFile("cards/c33.png"));
        ddk34_btn.setImageBitmap(getImageFromAssetsFile("cards/c34.png"));
        ddk35_btn.setImageBitmap(getImageFromAssetsFile("cards/c35.png"));
        ddk36_btn.setImageBitmap(getImageFromAssetsFile("cards/c36.png"));
        ddk37_btn.setImageBitmap(getImageFromAssetsFile("cards/c37.png"));
        ddk38_btn.setImageBitmap(getImageFromAssetsFile("cards/c38.png"));
        ddk39_btn.setImageBitmap(getImageFromAssetsFile("cards/c39.png"));
        ddk40_btn.setImageBitmap(getImageFromAssetsFile("cards/c40.png"));

        ddk41_btn.setImageBitmap(getImageFromAssetsFile("cards/c41.png"));
        ddk42_btn.setImageBitmap(getImageFromAssetsFile("cards/c42.png"));
        ddk43_btn.setImageBitmap(getImageFromAssetsFile("cards/c43.png"));
        ddk44_btn.setImageBitmap(getImageFromAssetsFile("cards/c44.png"));
    }

    /**
     * Every tap, on any card, goes through here.
     */
    @Override
    public void onClick(View v) {
        // Frees the player from the previous call (the opening effect or the last card's clip)
        // before the switch, so two clips never play over each other. This runs even for an id
        // that matches no case, and then no new player is made.
        mMediaPlayer.release();
        // Every case follows the same three steps: play clip N without looping, increment counter
        // N, then set the face from the counter's new parity.
        switch (v.getId()) {
            // Card 1. The clip is started before the image is decoded, so the sound begins first,
            // but both happen on the main thread within this one call.
            case R.id.ddk1_btn:
                playMusic(false, "sounds/page1_3cn.ogg");
                iddk1++;
                // The test uses the value after the increment. The first tap gives 1, which is
                // odd, so the back image b1 is shown.
                if (iddk1 % 2 == 0) {
                    ddk1_btn.setImageBitmap(getImageFromAssetsFile("cards/c1.png"));
                } else {
                    ddk1_btn.setImageBitmap(getImageFromAssetsFile("cards/b1.png"));
                }
                break;
            // Card 2, with the same steps and numbering as card 1.
            case R.id.ddk2_btn:
                playMusic(false, "sounds/page2_3cn.ogg");
                iddk2++;
                if (iddk2 % 2 == 0) {
                    ddk2_btn.setImageBitmap(getImageFromAssetsFile("cards/c2.png"));
                } else {
                    ddk2_btn.setImageBitmap(getImageFromAssetsFile("cards/b2.png"));
                }
                break;
            case R.id.ddk3_btn:
                playMusic(false, "sounds/page3_3cn.ogg");
                iddk3++;
                if (iddk3 % 2 == 0) {
                    ddk3_btn.setImageBitmap(getImageFromAssetsFile("cards/c3.png"));
                } else {
                    ddk3_btn.setImageBitmap(getImageFromAssetsFile("cards/b3.png"));
                }
                break;
            case R.id.ddk4_btn:
                playMusic(false, "sounds/page4_3cn.ogg");
                iddk4++;
                if (iddk4 % 2 == 0) {
                    ddk4_btn.setImageBitmap(getImageFromAssetsFile("cards/c4.png"));
                } else {
                    ddk4_btn.setImageBitmap(getImageFromAssetsFile("cards/b4.png"));
                }
                break;
            case R.id.ddk5_btn:
                playMusic(false, "sounds/page5_3cn.ogg");
                iddk5++;
                if (iddk5 % 2 == 0) {
                    ddk5_btn.setImageBitmap(getImageFromAssetsFile("cards/c5.png"));
                } else {
                    ddk5_btn.setImageBitmap(getImageFromAssetsFile("cards/b5.png"));
                }
                break;
            case R.id.ddk6_btn:
                playMusic(false, "sounds/page6_3cn.ogg");
                iddk6++;
                if (iddk6 % 2 == 0) {
                    ddk6_btn.setImageBitmap(getImageFromAssetsFile("cards/c6.png"));
                } else {
                    ddk6_btn.setImageBitmap(getImageFromAssetsFile("cards/b6.png"));
                }
                break;
            case R.id.ddk7_btn:
                playMusic(false, "sounds/page7_3cn.ogg");
                iddk7++;
                if (iddk7 % 2 == 0) {
                    ddk7_btn.setImageBitmap(getImageFromAssetsFile("cards/c7.png"));
                } else {
                    ddk7_btn.setImageBitmap(getImageFromAssetsFile("cards/b7.png"));
                }
                break;
            case R.id.ddk8_btn:
                playMusic(false, "sounds/page8_3cn.ogg");
                iddk8++;
                if (iddk8 % 2 == 0) {
                    ddk8_btn.setImageBitmap(getImageFromAssetsFile("cards/c8.png"));
                } else {
                    ddk8_btn.setImageBitmap(getImageFromAssetsFile("cards/b8.png"));
                }
                break;
            case R.id.ddk9_btn:
                playMusic(false, "sounds/page9_3cn.ogg");
                iddk9++;
                if (iddk9 % 2 == 0) {
                    ddk9_btn.setImageBitmap(getImageFromAssetsFile("cards/c9.png"));
                } else {
                    ddk9_btn.setImageBitmap(getImageFromAssetsFile("cards/b9.png"));
                }
                // The break and the next case label share a line, but they are still separate
                // cases. Card 9 ends here and card 10 begins, with no fall-through.
                break; case R.id.ddk10_btn:
                playMusic(false, "sounds/page10_3cn.ogg");
                iddk10++;
                if (iddk10 % 2 == 0) {
                    ddk10_btn.setImageBitmap(getImageFromAssetsFile("cards/c10.png"));
                } else {
                    ddk10_btn.setImageBitmap(getImageFromAssetsFile("cards/b10.png"));
                }
                // As above, card 10 ends with this break and card 11's case starts on the same
                // line.
                break; case R.id.ddk11_btn:
                playMusic(false, "sounds/page11_3cn.ogg");
                iddk11++;
                if (iddk11 % 2 == 0) {
                    ddk11_btn.setImageBitmap(getImageFromAssetsFile("cards/c11.png"));
                } else {
                    ddk11_btn.setImageBitmap(getImageFromAssetsFile("cards/b11.png"));
                }
                break;
            case R.id.ddk12_btn:
                playMusic(false, "sounds/page12_3cn.ogg");
                iddk12++;
                if (iddk12 % 2 == 0) {
                    ddk12_btn.setImageBitmap(getImageFromAssetsFile("cards/c12.png"));
                } else {
                    ddk12_btn.setImageBitmap(getImageFromAssetsFile("cards/b12.png"));
                }
                break; case R.id.ddk13_btn:
                playMusic(false, "sounds/page13_3cn.ogg");
                iddk13++;
                if (iddk13 % 2 == 0) {
                    ddk13_btn.setImageBitmap(getImageFromAssetsFile("cards/c13.png"));
                } else {
                    ddk13_btn.setImageBitmap(getImageFromAssetsFile("cards/b13.png"));
                }
                break;
            case R.id.ddk14_btn:
                playMusic(false, "sounds/page14_3cn.ogg");
                iddk14++;
                if (iddk14 % 2 == 0) {
                    ddk14_btn.setImageBitmap(getImageFromAssetsFile("cards/c14.png"));
                } else {
                    ddk14_btn.setImageBitmap(getImageFromAssetsFile("cards/b14.png"));
                }
                break; case R.id.ddk15_btn:
                playMusic(false, "sounds/page15_3cn.ogg");
                iddk15++;
                if (iddk15 % 2 == 0) {
                    ddk15_btn.setImageBitmap(getImageFromAssetsFile("cards/c15.png"));
                } else {
                    ddk15_btn.setImageBitmap(getImageFromAssetsFile("cards/b15.png"));
                }
                break;
            case R.id.ddk16_btn:
                playMusic(false, "sounds/page16_3cn.ogg");
                iddk16++;
                if (iddk16 % 2 == 0) {
                    ddk16_btn.setImageBitmap(getImageFromAssetsFile("cards/c16.png"));
                } else {
                    ddk16_btn.setImageBitmap(getImageFromAssetsFile("cards/b16.png"));
                }
                break; case R.id.ddk17_btn:
                playMusic(false, "sounds/page17_3cn.ogg");
                iddk17++;
                if (iddk17 % 2 == 0) {
                    ddk17_btn.setImageBitmap(getImageFromAssetsFile("cards/c17.png"));
                } else {
                    ddk17_btn.setImageBitmap(getImageFromAssetsFile("cards/b17.png"));
                }
                break;
            case R.id.ddk18_btn:
                playMusic(false, "sounds/page18_3cn.ogg");
                iddk18++;
                if (iddk18 % 2 == 0) {
                    ddk18_btn.setImageBitmap(getImageFromAssetsFile("cards/c18.png"));
                } else {
                    ddk18_btn.setImageBitmap(getImageFromAssetsFile("cards/b18.png"));
                }
                break; case R.id.ddk19_btn:
                playMusic(false, "sounds/page19_3cn.ogg");
                iddk19++;
                if (iddk19 % 2 == 0) {
                    ddk19_btn.setImageBitmap(getImageFromAssetsFile("cards/c19.png"));
                } else {
                    ddk19_btn.setImageBitmap(getImageFromAssetsFile("cards/b19.png"));
                }
                break;
            case R.id.ddk20_btn:
                playMusic(false, "sounds/page20_3cn.ogg");
                iddk20++;
                if (iddk20 % 2 == 0) {
                    ddk20_btn.setImageBitmap(getImageFromAssetsFile("cards/c20.png"));
                } else {
                    ddk20_btn.setImageBitmap(getImageFromAssetsFile("cards/b20.png"));
                }
                // There is no space between break and case here, but the layout doesn't change
                // anything: card 20 ends and card 21 begins.
                break;case R.id.ddk21_btn:
                playMusic(false, "sounds/page21_3cn.ogg");
                iddk21++;
                if (iddk21 % 2 == 0) {
                    ddk21_btn.setImageBitmap(getImageFromAssetsFile("cards/c21.png"));
                } else {
                    ddk21_btn.setImageBitmap(getImageFromAssetsFile("cards/b21.png"));
                }
                break; case R.id.ddk22_btn:
                playMusic(false, "sounds/page22_3cn.ogg");
                iddk22++;
                if (iddk22 % 2 == 0) {
                    ddk22_btn.setImageBitmap(getImageFromAssetsFile("cards/c22.png"));
                } else {
                    ddk22_btn.setImageBitmap(getImageFromAssetsFile("cards/b22.png"));
                }
                break;
            case R.id.ddk23_btn:
                playMusic(false, "sounds/page23_3cn.ogg");
                iddk23++;
                if (iddk23 % 2 == 0) {
                    ddk23_btn.setImageBitmap(getImageFromAssetsFile("cards/c23.png"));
                } else {
                    ddk23_btn.setImageBitmap(getImageFromAssetsFile("cards/b23.png"));
                }
                break; case R.id.ddk24_btn:
                playMusic(false, "sounds/page24_3cn.ogg");
                iddk24++;
                if (iddk24 % 2 == 0) {
                    ddk24_btn.setImageBitmap(getImageFromAssetsFile("cards/c24.png"));
                } else {
                    ddk24_btn.setImageBitmap(getImageFromAssetsFile("cards/b24.png"));
                }
                break;
            case R.id.ddk25_btn:
                playMusic(false, "sounds/page25_3cn.ogg");
                iddk25++;
                if (iddk25 % 2 == 0) {
                    ddk25_btn.setImageBitmap(getImageFromAssetsFile("cards/c25.png"));
                } else {
                    ddk25_btn.setImageBitmap(getImageFromAssetsFile("cards/b25.png"));
                }
                break; case R.id.ddk26_btn:
                playMusic(false, "sounds/page26_3cn.ogg");
                iddk26++;
                if (iddk26 % 2 == 0) {
                    ddk26_btn.setImageBitmap(getImageFromAssetsFile("cards/c26.png"));
                } else {
                    ddk26_btn.setImageBitmap(getImageFromAssetsFile("cards/b26.png"));
                }
                break;
            case R.id.ddk27_btn:
                playMusic(false, "sounds/page27_3cn.ogg");
                iddk27++;
                if (iddk27 % 2 == 0) {
                    ddk27_btn.setImageBitmap(getImageFromAssetsFile("cards/c27.png"));
                } else {
                    ddk27_btn.setImageBitmap(getImageFromAssetsFile("cards/b27.png"));
                }
                break; case R.id.ddk28_btn:
                playMusic(false, "sounds/page28_3cn.ogg");
                iddk28++;
                if (iddk28 % 2 == 0) {
                    ddk28_btn.setImageBitmap(getImageFromAssetsFile("cards/c28.png"));
                } else {
                    ddk28_btn.setImageBitmap(getImageFromAssetsFile("cards/b28.png"));
                }
                break;
            case R.id.ddk29_btn:
                playMusic(false, "sounds/page29_3cn.ogg");
                iddk29++;
                if (iddk29 % 2 == 0) {
                    ddk29_btn.setImageBitmap(getImageFromAssetsFile("cards/c29.png"));
                } else {
                    ddk29_btn.setImageBitmap(getImageFromAssetsFile("cards/b29.png"));
                }
                break; case R.id.ddk30_btn:
                playMusic(false, "sounds/page30_3cn.ogg");
                iddk30++;
                if (iddk30 % 2 == 0) {
                    ddk30_btn.setImageBitmap(getImageFromAssetsFile("cards/c30.png"));
                } else {
                    ddk30_btn.setImageBitmap(getImageFromAssetsFile("cards/b30.png"));
                }
                break;
            case R.id.ddk31_btn:
                playMusic(false, "sounds/page31_3cn.ogg");
                iddk31++;
                if (iddk31 % 2 == 0) {
                    ddk31_btn.setImageBitmap(getImageFromAssetsFile("cards/c31.png"));
                } else {
                    ddk31_btn.setImageBitmap(getImageFromAssetsFile("cards/b31.png"));
                }
                break;
            // Cards 31 to 44 repeat the same pattern. Adding a card means adding a field, a
            // counter, a lookup, an initial image and a case, each with the same N.
            case R.id.ddk32_btn:
                playMusic(false, "sounds/page32_3cn.ogg");
                iddk32++;
                if (iddk32 % 2 == 0) {
                    ddk32_btn.setImageBitmap(getImageFromAssetsFile("cards/c32.png"));
                } else {
                    ddk32_btn.setImageBitmap(getImageFromAssetsFile("cards/b32.png"));
                }
                break;
            case R.id.ddk33_btn:
                playMusic(false, "sounds/page33_3cn.ogg");
                iddk33++;
                if (iddk33 % 2 == 0) {
                    ddk33_btn.setImageBitmap(getImageFromAssetsFile("cards/c33.png"));
                } else {
                    ddk33_btn.setImageBitmap(getImageFromAssetsFile("cards/b33.png"));
                }
                break;
            case R.id.ddk34_btn:
                playMusic(false, "sounds/page34_3cn.ogg");
                iddk34++;
                if (iddk34 % 2 == 0) {
                    ddk34_btn.setImageBitmap(getImageFromAssetsFile("cards/c34.png"));
                } else {
                    ddk34_btn.setImageBitmap(getImageFromAssetsFile("cards/b34.png"));
                }
                break;
            case R.id.ddk35_btn:
                playMusic(false, "sounds/page35_3cn.ogg");
                iddk35++;
                if (iddk35 % 2 == 0) {
                    ddk35_btn.setImageBitmap(getImageFromAssetsFile("cards/c35.png"));
                } else {
                    ddk35_btn.setImageBitmap(getImageFromAssetsFile("cards/b35.png"));
                }
                break;
            case R.id.ddk36_btn:
                playMusic(false, "sounds/page36_3cn.ogg");
                iddk36++;
                if (iddk36 % 2 == 0) {
                    ddk36_btn.setImageBitmap(getImageFromAssetsFile("cards/c36.png"));
                } else {
                    ddk36_btn.setImageBitmap(getImageFromAssetsFile("cards/b36.png"));
                }
                break;
            case R.id.ddk37_btn:
                playMusic(false, "sounds/page37_3cn.ogg");
                iddk37++;
                if (iddk37 % 2 == 0) {
                    ddk37_btn.setImageBitmap(getImageFromAssetsFile("cards/c37.png"));
                } else {
                    ddk37_btn.setImageBitmap(getImageFromAssetsFile("cards/b37.png"));
                }
                break;
            case R.id.ddk38_btn:
                playMusic(false, "sounds/page38_3cn.ogg");
                iddk38++;
                if (iddk38 % 2 == 0) {
                    ddk38_btn.setImageBitmap(getImageFromAssetsFile("cards/c38.png"));
                } else {
                    ddk38_btn.setImageBitmap(getImageFromAssetsFile("cards/b38.png"));
                }
                break;
            case R.id.ddk39_btn:
                playMusic(false, "sounds/page39_3cn.ogg");
                iddk39++;
                if (iddk39 % 2 == 0) {
                    ddk39_btn.setImageBitmap(getImageFromAssetsFile("cards/c39.png"));
                } else {
                    ddk39_btn.setImageBitmap(getImageFromAssetsFile("cards/b39.png"));
                }
                break;
            case R.id.ddk40_btn:
                playMusic(false, "sounds/page40_3cn.ogg");
                iddk40++;
                if (iddk40 % 2 == 0) {
                    ddk40_btn.setImageBitmap(getImageFromAssetsFile("cards/c40.png"));
                } else {
                    ddk40_btn.setImageBitmap(getImageFromAssetsFile("cards/b40.png"));
                }
                break;
            case R.id.ddk41_btn:
                playMusic(false, "sounds/page41_3cn.ogg");
                iddk41++;
                if (iddk41 % 2 == 0) {
                    ddk41_btn.setImageBitmap(getImageFromAssetsFile("cards/c41.png"));
                } else {
                    ddk41_btn.setImageBitmap(getImageFromAssetsFile("cards/b41.png"));
                }
                break;
            case R.id.ddk42_btn:
                playMusic(false, "sounds/page42_3cn.ogg");
                iddk42++;
                if (iddk42 % 2 == 0) {
                    ddk42_btn.setImageBitmap(getImageFromAssetsFile("cards/c42.png"));
                } else {
                    ddk42_btn.setImageBitmap(getImageFromAssetsFile("cards/b42.png"));
                }
                break;
            case R.id.ddk43_btn:
                playMusic(false, "sounds/page43_3cn.ogg");
                iddk43++;
                if (iddk43 % 2 == 0) {
                    ddk43_btn.setImageBitmap(getImageFromAssetsFile("cards/c43.png"));
                } else {
                    ddk43_btn.setImageBitmap(getImageFromAssetsFile("cards/b43.png"));
                }
                break;
            // Last card. Its case needs cards/c44.png, cards/b44.png and sounds/page44_3cn.ogg in
            // the assets.
            case R.id.ddk44_btn:
                playMusic(false, "sounds/page44_3cn.ogg");
                iddk44++;
                if (iddk44 % 2 == 0) {
                    ddk44_btn.setImageBitmap(getImageFromAssetsFile("cards/c44.png"));
                } else {
                    ddk44_btn.setImageBitmap(getImageFromAssetsFile("cards/b44.png"));
                }
                break;
        }
    }

    /**
     * Builds, prepares and starts a new player for one asset and stores it in mMediaPlayer. Any
     * earlier player is not released here; onClick releases it before calling. isLooping is false
     * at every call shown.
     */
    private void playMusic(boolean isLooping, String assetPath) {

        try {
            // The field is assigned before anything that can throw. Even if the rest of the setup
            // fails, mMediaPlayer holds this call's player, so the later release calls have an
            // object.
            mMediaPlayer = new MediaPlayer();
            // openFd only works for assets stored uncompressed in the APK. Otherwise it throws,
            // and the catch below takes it. The descriptor refers to the whole APK file, so the
            // start offset and length are what pick out this asset's bytes.
            AssetFileDescriptor afp = getAssets().openFd(assetPath);
            mMediaPlayer.setDataSource(afp.getFileDescriptor(), afp.getStartOffset(), afp.getLength());
            // The player keeps its own copy of the descriptor, so this one can be closed now.
            afp.close();

            // The stream type must be set before prepare to take effect. STREAM_MUSIC puts the
            // clips under the media volume control.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous, so it blocks the main thread until the clip is ready. It has
            // to come before start. A file that can't be decoded throws here.
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(isLooping);
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set outside the try, on whatever player the field holds. Its body is
        // empty, so a finished player stays in mMediaPlayer until the next onClick or onStop
        // releases it.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    /**
     * Opens the named asset as a stream, decodes it and closes it. It returns null if the asset
     * can't be opened, and null also comes back when BitmapFactory can't decode the bytes. Nothing
     * is cached, so each call, including every flip in onClick, decodes a new Bitmap from the
     * asset.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {

        AssetManager am = getResources().getAssets();
        Bitmap image = null;
        try {
            InputStream apkStream = am.open(fileName);
            image = BitmapFactory.decodeStream(apkStream);
            // The stream is closed only after the decode has read it. If am.open throws, the
            // stream was never opened and the method goes straight to the catch.
            apkStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Either a decoded Bitmap or null. Callers pass it to setImageBitmap without checking.
        return image;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The lifecycle methods other than onStop only call super and log with TAG.
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops any clip that is playing once the screen is no longer visible.
        // Nothing new plays on return through onRestart, onStart and onResume until the next tap,
        // whose onClick releases this same player again before making a new one.
        mMediaPlayer.release();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only logs. The player was already released in onStop, which runs before onDestroy.
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
    }
}
