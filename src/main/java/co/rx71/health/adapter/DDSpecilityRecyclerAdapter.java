/*
 * Shows specialities as cards, each pairing an image with a label taken from a SpeicialityModel at
 * the same position in spList.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.rx71.health.R;
import co.rx71.health.model.doctormodel.SpeicialityModel;

import java.util.ArrayList;

public class DDSpecilityRecyclerAdapter extends RecyclerView.Adapter<DDSpecilityRecyclerAdapter.SpecilityRecyclerItemHolder> {

    /**
     * Kept by reference from the constructor; getItemCount and each bind read it directly.
     */
    public ArrayList<SpeicialityModel> spList;

    private Context context;
    private LayoutInflater inflater;

    public DDSpecilityRecyclerAdapter(ArrayList<SpeicialityModel> spList, Context context){

        this.spList = spList;
        this.context = context;
    }

    public class SpecilityRecyclerItemHolder extends RecyclerView.ViewHolder{

        /**
         * Both views are looked up once per holder and then reused on every bind.
         */
        private ImageView imageView;
        private TextView text;

        public SpecilityRecyclerItemHolder(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imViewItem);
            text = (TextView) itemView.findViewById(R.id.tvItem);
        }
    }

    @Override
    public SpecilityRecyclerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so the inflater field is never read. Passing false for
        // attachToRoot lets the RecyclerView attach the card itself.
        View view = inflater.from(context).inflate(R.layout.dd_speciality_card_item,parent,false);

        return new SpecilityRecyclerItemHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecilityRecyclerItemHolder holder, int position) {

        // getImageId must be a drawable resource id, because setImageResource loads the image from
        // app resources by that id.
        holder.imageView.setImageResource(spList.get(position).getImageId());
        // The image and the text are both set on each bind so that a recycled card drops its
        // previous speciality.
        holder.text.setText(spList.get(position).getSpeciality());

    }

    @Override
    public int getItemCount() {
        // The card count tracks spList, so an empty list shows no cards.
        return spList.size();
    }

}
