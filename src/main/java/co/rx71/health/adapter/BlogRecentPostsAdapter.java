/*
 * Shows recent blog posts as cards with a Picasso thumbnail, the title and a date reformatted from
 * formatrecived to formarwanted. onCreateViewHolder inflates the recent-posts card, and the holder
 * finds its views once. onBindViewHolder fills those views and attaches a click listener to the
 * row layout. A tap opens BlogDetailsActivity with the post id as the string extra "path" and
 * "from" set to "fragment".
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

import co.rx71.health.BlogDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BlogRecentPostsAdapter extends
		RecyclerView.Adapter<BlogRecentPostsAdapter.ItemViewHolder> {

	LayoutInflater inflater;
	Context context;
	List<BlogListMainModel> blogList;
	String shareLink;
	/**
	 * Incoming dates have a date, a literal T and 24-hour time with no zone, so they are read in
	 * the default time zone.
	 */
	String formatrecived = "yyyy-MM-dd'T'HH:mm:ss";
	/**
	 * Dates are displayed as the full month name, a two-digit day, a comma and a four-digit year,
	 * in the default locale.
	 */
	String formarwanted = "MMMM dd, yyyy";

	public BlogRecentPostsAdapter(Context context, List<BlogListMainModel> blogList) {
		this.context = context;
		this.blogList = blogList;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.from(context).inflate(
				R.layout.blog_recent_posts_card_item, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(v);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, final int position) {
		Picasso.with(context)
				.load(blogList.get(position).getFeatured_image_thumbnail_url())
				.into(holder.imageVeiwPosts);
		holder.tvTitle.setText(blogList.get(position).getTitle().getRendered()
				.toString());
		// If the date text cannot be parsed with formatrecived, getFormatedDate returns it
		// unchanged and the raw text is shown.
		String dateline = getFormatedDate(blogList.get(position).getDate()
				.toString(), formatrecived, formarwanted);

		holder.tvDate.setText(dateline);
		shareLink = blogList.get(position).getGuid().getRendered().toString();
		
		// Blog ItemClick Event
				holder.llBlogListItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// Get Blog ID on Click Event
						String path = String.valueOf(blogList.get(position).getId());

						// Start Blog Details Activity
						Intent toBlogDetails = new Intent(context,
								BlogDetailsActivity.class);
						// These extras match the ones BlogListAdapter and BlogPostsArchiveAdapter
						// send, so BlogDetailsActivity handles all three sources the same way.
						toBlogDetails.putExtra("from", "fragment");
						toBlogDetails.putExtra("path", path);
						context.startActivity(toBlogDetails);

					}
				});

	}

	// Return the size arraylist
	@Override
	public int getItemCount() {
		return blogList.size();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageVeiwPosts;
		private TextView tvTitle, tvDate;
		private CardView cv;
		private LinearLayout llBlogListItem;

		public ItemViewHolder(View itemView) {
			super(itemView);

			imageVeiwPosts = (ImageView) itemView
					.findViewById(R.id.imageVeiwPosts);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
			tvDate = (TextView) itemView.findViewById(R.id.tvDate);
			llBlogListItem = (LinearLayout) itemView
					.findViewById(R.id.llBlogListItem);
		}
	}

	/**
	 * Parses with inputPattern and reformats with outputPattern in the default locale and time
	 * zone. On a ParseException the trace is printed and dateString is returned as it came.
	 */
	public static String getFormatedDate(String dateString,
			String inputPattern, String outputPattern) {
		// Each call builds its own formatters from the given patterns. Because they are lenient by
		// default, day 32 rolls into the next month instead of raising ParseException.
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		Date date = null;
		try {
			date = inputFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return dateString;
		}

		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		return outputFormat.format(date);

	}
}
