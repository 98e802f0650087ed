/*
 * Shows blog categories in a RecyclerView as cards with an image and a name, and opens
 * BlogListByCategoryActivity when a card's row layout is tapped. onCreateViewHolder inflates the
 * card, and ItemViewHolder looks up its views once. onBindViewHolder fills those views from
 * catList and attaches the click listener. The tapped category's id reaches the next screen as the
 * int extra "category".
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.BlogListByCategoryActivity;
import co.rx71.health.R;
import co.rx71.health.model.blogmodel.BlogCategoryModel;

import java.util.ArrayList;

public class BlogCategoryAdapter extends
		RecyclerView.Adapter<BlogCategoryAdapter.ItemViewHolder> {

	LayoutInflater inflater;
	/**
	 * Binding, clicks and getItemCount all read this list. Changes to it only reach the screen
	 * after one of this adapter's notify methods is called.
	 */
	public ArrayList<BlogCategoryModel> catList;
	private Context context;

	public BlogCategoryAdapter(ArrayList<BlogCategoryModel> catList,
			Context context) {
		this.catList = catList;
		this.context = context;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.from(context).inflate(
				R.layout.blog_category_card_item, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(v);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, final int position) {
		// getImageId is passed to setImageResource, so it must be a drawable resource id that
		// exists in this app.
		holder.imageView.setImageResource(catList.get(position).getImageId());
		holder.text.setText(catList.get(position).getCategoryName());
		holder.llBlogCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The id is read from catList at click time, using the position that was captured
				// when the row was bound.
				int category = catList.get(position).getId();

				Intent intent = new Intent(context,
						BlogListByCategoryActivity.class);
				intent.putExtra("category", category);
				context.startActivity(intent);
			}
		});
	}

	// Return the size arraylist
	@Override
	public int getItemCount() {
		return catList.size();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;
		private TextView text;
		private CardView cardView;
		private LinearLayout llBlogCategory;

		public ItemViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.imViewItem);
			text = (TextView) itemView.findViewById(R.id.tvItem);
			cardView = (CardView) itemView.findViewById(R.id.cardBlogCat);
			llBlogCategory = (LinearLayout) itemView
					.findViewById(R.id.llBlogCategory);
		}
	}
}
