/*
 * Lists blog posts as cards showing a Picasso thumbnail, the title, an HTML excerpt and a
 * reformatted date. Both the Explore button and a tap on the row layout open BlogDetailsActivity.
 * They pass the post id as the string extra "path" and set "from" to "fragment". Only the row tap
 * also sends a "Blog List" analytics event through RxHealthApplication. getFormatedDate converts
 * each post's timestamp from formatrecived to formarwanted.
 */
package co.rx71.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.rx71.health.BlogDetailsActivity;
import co.rx71.health.R;
import co.rx71.health.RxHealthApplication;
import co.rx71.health.model.blogmodel.blogList.BlogListMainModel;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BlogListAdapter extends RecyclerView.Adapter<BlogListAdapter.ItemViewHolder> {

	LayoutInflater inflater;
	Context context;
	List<BlogListMainModel> blogList;
	String shareLink;
	/**
	 * Incoming post dates use year-month-day, a literal T, then 24-hour time. The pattern has no
	 * zone part, so the text is read in the device's default time zone.
	 */
	String formatrecived = "yyyy-MM-dd'T'HH:mm:ss";
	/**
	 * Dates are displayed as the full month name, a two-digit day, a comma and a four-digit year,
	 * in the default locale.
	 */
	String formarwanted = "MMMM dd, yyyy";
	public BlogListAdapter(Context context, List<BlogListMainModel> blogList) {
		this.context = context;
		this.blogList = blogList;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.from(context).inflate(
				R.layout.blog_list_card_items, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(v);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, final int position) {
		// Picasso fetches the thumbnail URL in the background and sets the image on the ImageView
		// when it arrives.
		Picasso.with(context)
				.load(blogList.get(position).getFeatured_image_thumbnail_url())
				.into(holder.imageViewBlogList);
		holder.tvTitle.setText(blogList.get(position).getTitle().getRendered()
				.toString());
		String excerpt = blogList.get(position).getExcerpt().getRendered()
				.toString();
		// If the date text does not match formatrecived, getFormatedDate returns it unchanged and
		// the raw string is displayed.
		String dateline = getFormatedDate(blogList.get(position).getDate()
				.toString(),formatrecived,formarwanted);

		// The excerpt arrives as rendered HTML, and Html.fromHtml turns its tags into styled text
		// so they are not shown literally.
		holder.tvExcerpt.setText(Html.fromHtml(excerpt));
		holder.tvDate.setText(dateline);
		shareLink = blogList.get(position).getGuid().getRendered().toString();
		holder.btnExplore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String path = String.valueOf(blogList.get(position).getId());

				// Start Blog Details Activity
				Intent toBlogDetails = new Intent(context,
						BlogDetailsActivity.class);
				toBlogDetails.putExtra("from", "fragment");
				toBlogDetails.putExtra("path", path);
				context.startActivity(toBlogDetails);

			}
		});

		// Blog ItemClick Event
		holder.llBlogListItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Get Blog ID on Click Event
				int blog_id = blogList.get(position).getId();

				// The id is put into both the action and the label, so each post is recorded as a
				// separate event.
				RxHealthApplication.getInstance().trackEvent("Blog List",
						"Blog Selected(" + blog_id + ")",
						"Blog Selected(" + blog_id + ")");
				// The numeric id is sent as a String, which matches the extras the Explore button
				// sends.
				String path = String.valueOf(blog_id);

				// Start Blog Details Activity
				Intent toBlogDetails = new Intent(context,
						BlogDetailsActivity.class);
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

		private ImageView imageViewBlogList;
		private TextView tvTitle, tvExcerpt, tvDate;
		private CardView cv;
		private Button btnExplore, btnShare;
		private LinearLayout llBlogListItem;

		public ItemViewHolder(View itemView) {
			super(itemView);

			imageViewBlogList = (ImageView) itemView
					.findViewById(R.id.imageViewBlogList);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
			tvExcerpt = (TextView) itemView.findViewById(R.id.tvExcerpt);
			tvDate = (TextView) itemView.findViewById(R.id.tvDate);
			btnExplore = (Button) itemView.findViewById(R.id.btnExplore);
			llBlogListItem = (LinearLayout) itemView
					.findViewById(R.id.llBlogListItem);
		}
	}

	/**
	 * Parses dateString with inputPattern and reformats it with outputPattern, both in the default
	 * locale and time zone. On a ParseException the trace is printed and dateString is returned as
	 * it came.
	 */
	public static String getFormatedDate(String dateString,
			String inputPattern, String outputPattern) {
		// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
		// over into the next year instead of raising ParseException.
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
