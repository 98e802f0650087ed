/*
 * Shows a list of article entries, each row built from the FAQ card layout with the title in the
 * question view and the excerpt in the answer view. The adapter keeps a reference to the list it
 * is given rather than a copy, so changes to that list appear only after the caller notifies the
 * adapter. Each bind runs both fields through two HTML parses, and the second parse passes unknown
 * tags to CustomTagHandler.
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
import co.rx71.health.model.scmodel.scArticle.ArticleData;

import java.util.ArrayList;

public class SCArticleDialogAdapter extends RecyclerView.Adapter<SCArticleDialogAdapter.ItemViewHolder> {
    public ArrayList<ArticleData> articleList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public SCArticleDialogAdapter(ArrayList<ArticleData> articleList, Context context) {
        this.articleList = articleList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so this call resolves through the type and does not read
        // the inflater field's value.
        View view = inflater.from(context).inflate(R.layout.kdb_details_faq_card_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each field is parsed twice. This first pass turns the stored HTML into plain text, so
        // escaped markup such as "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>".
        String question = Html.fromHtml(articleList.get(position).getTitle()).toString();
        String answer = Html.fromHtml(articleList.get(position).getExcerpt()).toString();

        // The second pass renders the now-literal tags as styling, and Html calls the tag handler
        // for any tag it does not handle itself.
        holder.tvQuestion.setText(Html.fromHtml(question, null, new CustomTagHandler()));
        holder.tvAnswer.setText(Html.fromHtml(answer, null, new CustomTagHandler()));
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestion, tvAnswer;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
            tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
        }
    }
}
