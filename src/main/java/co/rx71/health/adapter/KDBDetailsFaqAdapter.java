/*
 * Shows FAQ question and answer cards in a RecyclerView, decoding each stored HTML string in two
 * passes before setting it on the card's two text views. Rendering goes through CustomTagHandler,
 * which Html.fromHtml calls for tags it does not handle itself.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.extra.CustomTagHandler;
import co.rx71.health.model.kdbmodel.details.FaqListDataFaqs;

import java.util.ArrayList;

public class KDBDetailsFaqAdapter extends RecyclerView.Adapter<KDBDetailsFaqAdapter.ItemViewHolder>{
    public ArrayList<FaqListDataFaqs>faqsList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public KDBDetailsFaqAdapter(ArrayList<FaqListDataFaqs> faqsList, Context context){
        this.faqsList = faqsList;
        this.context = context;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.from(context).inflate(R.layout.kdb_details_faq_card_item,parent,false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The first pass turns HTML into plain text and decodes entities. For example,
        // "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>".
        String question = Html.fromHtml(faqsList.get(position).getQuestion()).toString();
        String answer = Html.fromHtml(faqsList.get(position).getAnswer()).toString();

        // The second pass parses the markup the first pass exposed, so "<b>Hi</b>" shows as bold
        // Hi; without the first pass, escaped tags would show as literal text. The null image
        // getter means no images are fetched.
        holder.tvQuestion.setText(Html.fromHtml(question, null, new CustomTagHandler()));
        holder.tvAnswer.setText(Html.fromHtml(answer, null, new CustomTagHandler()));
    }

    @Override
    public int getItemCount() {
        return faqsList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestion, tvAnswer;

        /**
         * Both text views are found once per holder, so binding only formats and sets text.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView)itemView.findViewById(R.id.tvQuestion);
            tvAnswer = (TextView)itemView.findViewById(R.id.tvAnswer);
        }
    }

}
