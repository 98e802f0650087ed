/*
 * Shows the back view of a female body for a symptom checker and turns a tap on it into a body
 * part selection. onCreateView inflates the layout, and initUi makes this fragment the listener
 * for the buttons and images. onClick switches which of four frames is visible (body, skin, bone
 * or blood), replaces this fragment with SCFemaleFontFragment, or starts SCSymptomChoiceActivity
 * for a layer. onTouch reads the pixel color under a tap from a color-coded hotspot image through
 * getHotspotColor and maps it to a body part. Each selection is left in static SCUtility fields
 * just before SCSymptomChoiceActivity is started.
 */
package co.rx71.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.SCSymptomChoiceActivity;
import co.rx71.health.utility.ColorTool;
import co.rx71.health.utility.SCUtility;

public class SCFemaleBackFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private View rootView;
    private ImageButton imgBtnbodyPart, imgBtnRotate, imgBtnscin, imgBtnBlood, imgBtnBones;
    private ImageView imgSkin, imgBone, imgBlood;
    /**
     * After any layer branch of onClick exactly one of these frames is visible; only the body
     * frame holds the image that reacts to touch.
     */
    private FrameLayout frame_female_font, frame_female_skin, frame_female_bone, frame_female_blood;
    private FragmentManager fm;
    private Fragment fragment;
    private ImageView image_female_font, female_font_image_color_areas;
    static Context context;
    /**
     * Each layer branch in onClick sets its own flag true and the others false, so a second press
     * of the same layer button is caught and answered with a toast instead of redoing the swap.
     */
    private boolean isAvator = true, isBlood = false, isSkin = false, isBone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sc_femaleback_fragment, container, false);
        // Kept in a static field for showToast and the fallback toast in onTouch; it is set only
        // here, so those toasts rely on onCreateView having run.
        context = getActivity();
        initUi(rootView);
        return rootView;
    }

    private void initUi(View rootview) {

        image_female_font = (ImageView) rootview.findViewById(R.id.image_female_font);
        // Only the body image gets the touch listener; the hotspot image is never touched directly
        // and is read only through getHotspotColor.
        image_female_font.setOnTouchListener(this);

        frame_female_font = (FrameLayout) rootview.findViewById(R.id.frame_female_font);
        frame_female_skin = (FrameLayout) rootview.findViewById(R.id.frame_female_skin);
        frame_female_bone = (FrameLayout) rootview.findViewById(R.id.frame_female_bone);
        frame_female_blood = (FrameLayout) rootview.findViewById(R.id.frame_female_blood);

        imgBtnbodyPart = (ImageButton) rootview.findViewById(R.id.imgBtnbodyPart);
        imgBtnbodyPart.setOnClickListener(this);

        imgBtnRotate = (ImageButton) rootview.findViewById(R.id.imgBtnRotate);
        imgBtnRotate.setOnClickListener(this);

        imgBtnscin = (ImageButton) rootview.findViewById(R.id.imgBtnscin);
        imgBtnscin.setOnClickListener(this);

        imgBtnBlood = (ImageButton) rootview.findViewById(R.id.imgBtnBlood);
        imgBtnBlood.setOnClickListener(this);

        imgBtnBones = (ImageButton) rootview.findViewById(R.id.imgBtnBones);
        imgBtnBones.setOnClickListener(this);

        // These layer images open the symptom choice screen when clicked, while the layer buttons
        // above only switch frames.
        imgSkin = (ImageView) rootview.findViewById(R.id.imgSkin);
        imgSkin.setOnClickListener(this);

        imgBone = (ImageView) rootview.findViewById(R.id.imgBone);
        imgBone.setOnClickListener(this);

        imgBlood = (ImageView) rootview.findViewById(R.id.imgBlood);
        imgBlood.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnscin:
                if (!isSkin) {
                    frame_female_font.setVisibility(View.GONE);
                    frame_female_skin.setVisibility(View.VISIBLE);
                    frame_female_blood.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.GONE);
                    // Layer views hide the rotate button and show the body part button, so
                    // rotating is offered only from the body view.
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);

                    isSkin = true;
                    isAvator = false;
                    isBlood = false;
                    isBone = false;
                } else {
                    showToast("Already selected");
                }
                break;
            case R.id.imgBtnBones:
                if (!isBone) {
                    frame_female_blood.setVisibility(View.GONE);
                    frame_female_bone.setVisibility(View.VISIBLE);
                    frame_female_font.setVisibility(View.GONE);
                    frame_female_skin.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);

                    isBone = true;
                    isAvator = false;
                    isBlood = false;
                    isSkin = false;
                } else {
                    showToast("Already selected");
                }
                break;
            case R.id.imgBtnBlood:

                if (!isBlood) {
                    frame_female_blood.setVisibility(View.VISIBLE);
                    frame_female_bone.setVisibility(View.GONE);
                    frame_female_font.setVisibility(View.GONE);
                    frame_female_skin.setVisibility(View.GONE);
                    imgBtnRotate.setVisibility(View.GONE);
                    imgBtnbodyPart.setVisibility(View.VISIBLE);
                    isSkin = false;
                    isAvator = false;
                    isBlood = true;
                    isBone = false;
                } else {
                    showToast("Already selected");
                }
                break;
            // Returning to the body view has no already-selected check and clears every layer
            // flag, so any layer button works again afterwards.
            case R.id.imgBtnbodyPart:
                frame_female_blood.setVisibility(View.GONE);
                frame_female_bone.setVisibility(View.GONE);
                frame_female_skin.setVisibility(View.GONE);
                frame_female_font.setVisibility(View.VISIBLE);
                imgBtnRotate.setVisibility(View.VISIBLE);
                imgBtnbodyPart.setVisibility(View.GONE);

                isAvator = true;
                isBlood = false;
                isSkin = false;
                isBone = false;
                break;

            case R.id.imgBtnRotate:
                // The replacement goes into R.id.fragmentContainer, so this fragment's flags and
                // image tag are not carried over to the new one.
                fm = getActivity().getSupportFragmentManager();
                fragment = new SCFemaleFontFragment();
                fm.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
                break;

            case R.id.image_female_font:
                break;
            case R.id.imgSkin:
                // The intent carries no extras; the selected id and title are left in these static
                // SCUtility fields, written before the activity is started.
                SCUtility.symptomRequestId = "19";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.skin_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart", "Selected Skin(19)", "Selected Skin(19)");
                Intent choiceScreen = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                getActivity().startActivity(choiceScreen);
                break;
            case R.id.imgBone:
                SCUtility.symptomRequestId = "21";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.bone_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart ", "Selected Bone(21)", "Selected Bone(21)");
                getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                break;
            case R.id.imgBlood:
                SCUtility.symptomRequestId = "20";
                SCUtility.symptomTitle = getActivity().getResources().getString(R.string.blood_symptoms);
                RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart", "Selected Blood(20)", "Selected Blood(20)");
                getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Looks up the same views in rootView again and re-registers this fragment as their
        // listener; frame visibility and the layer flags are left as they are.
        initUi(rootView);
    }

    public void showToast(String msg) {
        // Uses the static context set in onCreateView, not getActivity.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps a touch on the body image to a body part through the color of the hotspot image
     * and opens the symptom choice screen for it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stays true for DOWN and UP and becomes false only for other actions.
        boolean eventConsumed = true;
        int action = event.getAction();
        // With no highlight yet, a DOWN keeps this default and simply writes the plain back image
        // and tag again.
        int newImageResId = R.mipmap.female_back;

        //Touches are only tracked while the body image exists
        if (image_female_font == null) {
            return false;
        }
        // The tag records which image is showing; it is null until the first change and is then
        // treated as the plain back image.
        Integer backgroundResId = (Integer) image_female_font.getTag();

        if (backgroundResId == null) {
            backgroundResId = R.mipmap.female_back;
        }
        // Coordinates are truncated to whole pixels and are relative to the touched body image,
        // not to the hotspot image they are later read from.
        int X = (int) event.getX();
        int Y = (int) event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // While a part is highlighted, a DOWN sets -1 so the update at the end is skipped
                // and the highlight stays. Either way the DOWN is consumed, which is what lets
                // this listener receive the matching UP.
                if (backgroundResId != R.mipmap.female_back) {
                    newImageResId = -1;
                }
                break;

            case MotionEvent.ACTION_UP:
                //get color under the touch point
                int touchColor = getHotspotColor(R.id.female_font_image_color_areas, X, Y);

                //compare retrieved color with colors set in the hot spot area

                ColorTool ct = new ColorTool();
                // Passed unchanged to every closeMatch call below.
                int tolerance = 25;

                // The branches are tested in order and the first reference color that closeMatch
                // accepts wins, so where a touched color is accepted by two references the earlier
                // branch takes it and reordering the chain can change which part is chosen.
                if (ct.closeMatch(Color.BLACK, touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_head;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Head";
                    SCUtility.symptomRequestId = "1";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.head_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Head(1)", "Selected Head(1)");
                    Intent choiceScreen = new Intent(getActivity(), SCSymptomChoiceActivity.class);
                    getActivity().startActivity(choiceScreen);

                } else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_nick;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Neck";
                    SCUtility.symptomRequestId = "3";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.throat_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Neck(3)", "Selected Neck(3)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.parseColor("#8BF6FF"), touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_solder;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Shoulder";
                    SCUtility.symptomRequestId = "5";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.shoulder_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Shoulder(5)", "Selected Sholder(5)");
                    getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.DKGRAY, touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_uper_back;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Chest";
                    SCUtility.symptomRequestId = "16";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.back_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Chest(16)", "Selected Chest(16)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.LTGRAY, touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_leg;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Leg";
                    SCUtility.symptomRequestId = "14";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.leg_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Leg(14)", "Selected Leg(14)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.GRAY, touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_lower_back;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Lower Backrest";
                    SCUtility.symptomRequestId = "17";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.floor_back_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Lower Backrest(17)", "Selected Lower Backrest(17)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.parseColor("#CE00FA"), touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_finger;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Finger";
                    SCUtility.symptomRequestId = "7";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hand_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Finger(7)", "Selected Finger(7)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.WHITE, touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_hand;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Hand";
                    SCUtility.symptomRequestId = "6";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.arms_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Hand(6)", "Selected Hand(6)");
                    getActivity().startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.parseColor("#DB0000"), touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_heap;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "HIP";
                    SCUtility.symptomRequestId = "13";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.hip_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Hip(13)", "Selected Hip(13)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.parseColor("#90ff3c"), touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_buttok;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Buttok";
                    SCUtility.symptomRequestId = "18";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.batak_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Buttok(18)", "Selected Buttok(18)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else if (ct.closeMatch(Color.parseColor("#FCF63A"), touchColor, tolerance)) {
                    newImageResId = R.mipmap.female_back_foot;
                    SCUtility.SHOW_SUB_TITLE_TEXT = "Foot";
                    SCUtility.symptomRequestId = "15";
                    SCUtility.symptomTitle = getActivity().getResources().getString(R.string.feet_symptoms);
                    RxHealthApplication.getInstance().trackEvent("Symptom Checker Female BodyPart Back", "Selected Foot(15)", "Selected Foot(15)");
                    startActivity(new Intent(getActivity(), SCSymptomChoiceActivity.class));
                } else {
                    // No reference matched, for instance a tap outside every colored region; the
                    // plain back image is restored and no activity starts.
                    Toast.makeText(context, "Please select a body part", Toast.LENGTH_SHORT).show();
                    newImageResId = R.mipmap.female_back;
                }

                //Touching the already highlighted part resets the image
                if (backgroundResId == newImageResId) {
                    newImageResId = R.mipmap.female_back;
                }
                break;
            // Moves, cancels and other actions are not consumed and leave the image untouched.
            default:
                newImageResId = -1;
                eventConsumed = false;
                break;
        }
        //Change the background, if appropriate.
        if (eventConsumed && (newImageResId > 0)) {
            image_female_font.setImageResource(newImageResId);
            //update the reference to the current background
            image_female_font.setTag(newImageResId);
        }

        return eventConsumed;
    }

    /**
     * Returns the color of the touched point in the @param viewId.
     *
     * @param viewId the hotspot image view
     * @param xCoord the touched xCoord
     * @param yCoord the touched yCoord
     * @return the color of the view at the coordinates
     */
    public int getHotspotColor(int viewId, int xCoord, int yCoord) {
        // The view is looked up in rootView on every call, so this works only after onCreateView;
        // a missing view gives 0, which onTouch then runs through its color chain like any other
        // color.
        ImageView img = (ImageView) rootView.findViewById(viewId);
        if (img == null) {
            return 0;
        } else {
            // With the drawing cache on, getDrawingCache renders the view as drawn, so the pixel
            // grid matches the view's size rather than the drawable's own resolution.
            img.setDrawingCacheEnabled(true);
            //Create a copy of the original bitmap
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                // Turned off once the copy exists, because the pixel is read from the copy and not
                // from the cache.
                img.setDrawingCacheEnabled(false);
                // X and Y come from the touched body image but are read from the hotspot view's
                // bitmap, so both views must share size and position for a point to land in the
                // matching region. A point outside the bitmap, as when the finger is lifted off the
                // view, reads the nearest edge pixel.
                return hotspots.getPixel(Math.max(0, Math.min(xCoord, hotspots.getWidth() - 1)),
                        Math.max(0, Math.min(yCoord, hotspots.getHeight() - 1)));
            }
        }
    }

}
