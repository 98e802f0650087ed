/*
 * Lists probable diseases, each row with a name, a donut progress ring drawn from the disease's
 * weight, and seven tappable areas. Tapping the name opens KDBDetailsActivity with the id and a
 * "fragment" extra. Each of the other six areas opens a dialog activity for drugs, tests, FAQ,
 * advice, videos or articles, passing only the disease id. Every tap also sends a tracking event
 * through the application singleton, using the same action text and a label that names the target
 * and the id. All handlers read the id from diseaseList at the position captured when the row was
 * bound.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.KDBDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.SCAdviceDialogActivity;
import co.rx71.health.SCArticleDialogActivity;
import co.rx71.health.SCDrugsDialogActivity;
import co.rx71.health.SCFaqDialogActivity;
import co.rx71.health.SCTestDialogActivity;
import co.rx71.health.SCVideoDialogActivity;
import co.rx71.health.model.scmodel.scDisease.DiseaseData;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.ArrayList;

public class SCProbableDiseasesAdapter extends RecyclerView.Adapter<SCProbableDiseasesAdapter.ItemViewHolder> {
    public ArrayList<DiseaseData> diseaseList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private String id;

    public SCProbableDiseasesAdapter(ArrayList<DiseaseData> diseaseList, Context context) {
        this.diseaseList = diseaseList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // As in the other adapters, from is called through the LayoutInflater type, so the field's
        // value is not used.
        View view = inflater.from(context).inflate(R.layout.sc_probable_diseases_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.tvDiseaseName.setText(diseaseList.get(position).getName());
        // The weight goes through its string form and is parsed as a double, so a value like 72.9
        // becomes the text "72.9" and then 72.9. Text that is not a number throws
        // NumberFormatException here.
        String weight = diseaseList.get(position).getWeight().toString();
        double dWeight = Double.parseDouble(weight);
        // The cast truncates toward zero, so 72.9 gives 72 and 0.6 gives 0, and positive weights
        // show on the ring rounded down to whole units.
        int iWeight = (int) (dWeight);
        holder.donutProgress.setProgress(iWeight);

        holder.llDiseaseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is looked up at tap time from the position fixed at bind time, so the
                // list must be rebound after it changes for the id to match the row.
                String id = diseaseList.get(position).getId();
                String action = "Symptom Checker Details Probable Disease";
                String label = " Disease(" + id + ")";
                // The label and the third argument differ only by the label's leading space. For
                // id "17", they are " Disease(17)" and "Disease(17)".
                RxHealthApplication.getInstance().trackEvent(action, label, "Disease(" + id + ")");

                Intent intent = new Intent(context, KDBDetailsActivity.class);
                intent.putExtra("id", id);
                // Of all the targets, only this screen gets a "fragment" extra, and it is set to
                // "disease".
                intent.putExtra("fragment", "disease");
                context.startActivity(intent);
            }
        });

        holder.llDrugs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = diseaseList.get(position).getId();
                String action = "Symptom Checker Details Probable Disease";
                String label = " Drug Dialog, Disease(" + id + ")";
                // Each dialog handler follows the same pattern: it builds the label from the
                // target name and the id, tracks the event, and then starts the dialog activity
                // with only the id extra.
                RxHealthApplication.getInstance().trackEvent(action, label, "Drug Dialog, Disease(" + id + ")");

                Intent intent = new Intent(context, SCDrugsDialogActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });

        holder.llTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = diseaseList.get(position).getId();
                // This handler starts the activity before tracking, the reverse of the other
                // handlers, and both steps still run within the same click.
                Intent intent = new Intent(context, SCTestDialogActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);

                String action = "Symptom Checker Details Probable Disease";
                String label = " Test Dialog, Disease(" + id + ")";
                RxHealthApplication.getInstance().trackEvent(action, label, "Test Dialog, Disease(" + id + ")");
            }
        });

        holder.llAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = diseaseList.get(position).getId();
                String action = "Symptom Checker Details Probable Disease";
                String label = " FAQ Dialog, Disease(" + id + ")";
                // The FAQ dialog is reached from the area held in llAsk.
                RxHealthApplication.getInstance().trackEvent(action, label, "FAQ Dialog, Disease(" + id + ")");

                Intent intent = new Intent(context, SCFaqDialogActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });

        holder.llAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = diseaseList.get(position).getId();
                String action = "Symptom Checker Details Probable Disease";
                String label = " Advice Dialog, Disease(" + id + ")";
                RxHealthApplication.getInstance().trackEvent(action, label, "Advice Dialog, Disease(" + id + ")");

                Intent intent = new Intent(context, SCAdviceDialogActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });

        holder.llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = diseaseList.get(position).getId();
                String action = "Symptom Checker Details Probable Disease";
                String label = " Video Dialog, Disease(" + id + ")";
                RxHealthApplication.getInstance().trackEvent(action, label, "Video Dialog, Disease(" + id + ")");

                Intent intent = new Intent(context, SCVideoDialogActivity.class);
                // For id "17", SCVideoDialogActivity receives "id" = "17", and the tracked label
                // is " Video Dialog, Disease(17)".
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });

        holder.llArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = diseaseList.get(position).getId();
                String action = "Symptom Checker Details Probable Disease";
                String label = " Article Dialog, Disease(" + id + ")";
                RxHealthApplication.getInstance().trackEvent(action, label, "Article Dialog, Disease(" + id + ")");

                Intent intent = new Intent(context, SCArticleDialogActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the held list directly, so adding or removing items needs a notify
        // call before the view catches up.
        return diseaseList.size();
    }


    /**
     * Holds the nine views looked up once per inflated row, and each of the seven layout areas
     * gets a fresh listener on every bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPercentage, tvDiseaseName;
        private DonutProgress donutProgress;
        private LinearLayout llDiseaseName, llDrugs, llTest, llAsk, llAdvice, llVideo, llArticle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDiseaseName = (TextView) itemView.findViewById(R.id.tvDiseaseName);
            donutProgress = (DonutProgress) itemView.findViewById(R.id.donutProgress);
            llDiseaseName = (LinearLayout) itemView.findViewById(R.id.llDiseaseName);
            llDrugs = (LinearLayout) itemView.findViewById(R.id.llDrugs);
            llTest = (LinearLayout) itemView.findViewById(R.id.llTest);
            llAsk = (LinearLayout) itemView.findViewById(R.id.llAsk);
            llAdvice = (LinearLayout) itemView.findViewById(R.id.llAdvice);
            llVideo = (LinearLayout) itemView.findViewById(R.id.llVideo);
            llArticle = (LinearLayout) itemView.findViewById(R.id.llArticle);
        }
    }
}
