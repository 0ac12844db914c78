/*
 * Shows floor maps in one of three modes chosen from the intent: a single floor's map, the floors
 * of a center loaded from the API, or a floor list passed in directly. A floor list row opens that
 * floor's detail, and the detail shows the map image in a ZoomView. The image is loaded through
 * Picasso into a target held in a field. When the floor's "x,y" coordinates parse, a marker is
 * drawn at that point.
 */
package de.dorrito.mall.activities;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.dorrito.mall.R;
import de.dorrito.mall.models.CenterFloor;
import de.dorrito.mall.rest.PageSubscriber;
import de.dorrito.mall.views.ZoomView;

import java.util.List;

/**
 * The floor maps: the floors of the center, or of a shop, and the map of one floor, which the
 * user can pinch and pan, with the shop's marker where the floor gives one.
 */
public class CenterFloorMapActivity extends BaseActivity {
    private ZoomView zoomView;
    private View progress;
    /** Held so that Picasso's weak reference to it stays alive until the map is loaded. */
    private Target mapTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_map);
        setTitle(R.string.title_floor_maps);
        zoomView = (ZoomView) findViewById(R.id.floor_map_zoom_view);
        progress = findViewById(R.id.progress);

        // The detail flag wins over the rest. Without it, IS_CENTER defaults to true, so an intent
        // carrying neither extra loads the floors of center 0.
        if (getIntent().getBooleanExtra("de.dorrito.mall.SHOW_DETAIL_MAP", false)) {
            showMap((CenterFloor) getIntent().getParcelableExtra("de.dorrito.mall.CENTER_FLOOR_MAP"));
        } else if (getIntent().getBooleanExtra("de.dorrito.mall.IS_CENTER", true)) {
            loadCenterFloors(getIntent().getIntExtra("de.dorrito.mall.CENTER_ID", 0));
        } else {
            showFloors(getIntent().<CenterFloor>getParcelableArrayListExtra("de.dorrito.mall.CENTER_FLOOR_MAPS"));
        }
    }

    private void loadCenterFloors(int centerId) {
        progress.setVisibility(View.VISIBLE);
        // The floors arrive through PageSubscriber, which is also given the progress view.
        apiRepository.fetchCenterFloors(centerId).enqueue(new PageSubscriber<List<CenterFloor>>(progress, this) {
            @Override
            protected void onPage(List<CenterFloor> floors) {
                showFloors(floors);
            }
        });
    }

    /**
     * Builds a new adapter over the given list each time it is called. A null list, for example
     * when the extra is missing, gives zero rows.
     */
    private void showFloors(final List<CenterFloor> floors) {
        final RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The label is the floor alone when the description is empty; floor "EG" with
                // description "Food" gives "EG – Food".
                final CenterFloor floor = floors.get(position);
                ((TextView) holder.itemView).setText(TextUtils.isEmpty(floor.getDescription()) ? floor.getFloor()
                        : floor.getFloor() + " – " + floor.getDescription());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFloorDetail(floor);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return floors != null ? floors.size() : 0;
            }
        });
    }

    private void showMap(CenterFloor floor) {
        setTitle(floor.getFloor());
        findViewById(R.id.list).setVisibility(View.GONE);
        zoomView.setVisibility(View.VISIBLE);
        // The marker is turned on only when the coordinates parse; otherwise the ZoomView's marker
        // settings are left as they were.
        final PointF marker = markerOf(floor);
        if (marker != null) {
            zoomView.setMarkerPoint(marker);
            zoomView.setDrawMarkerEnabled(true);
        }
        // The progress view stays up until Picasso calls back with the bitmap or a failure;
        // onPrepareLoad does nothing because it is already visible.
        progress.setVisibility(View.VISIBLE);
        mapTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                progress.setVisibility(View.GONE);
                zoomView.setBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                progress.setVisibility(View.GONE);
                showMessageRes(R.string.error_1001_message);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Picasso's callbacks hide the progress view and either hand the bitmap to the ZoomView or
        // show the generic error message.
        Picasso.with(this).load(floor.getImageUrl()).into(mapTarget);
    }

    /**
     * The floor's "x,y" coordinates as a point, null when it gives none.
     */
    private static PointF markerOf(CenterFloor floor) {
        if (TextUtils.isEmpty(floor.getCoordinates())) {
            return null;
        }
        // Splits on commas and trims each part, so "120.5, 48" gives (120.5, 48.0) and "1,2,3"
        // ignores the third value.
        final String[] xy = floor.getCoordinates().split(",");
        try {
            return new PointF(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
}
