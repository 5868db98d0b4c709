/*
 * Supplies the rows of an effect picker: each row shows the image resource at its position in the
 * caller's list, hands its image view to an Effect method picked by position, and labels it from
 * name. getView inflates a row only when none is offered for reuse and caches its two child views
 * in a ViewHolder stored as the row's tag. The row count comes from the list, while labels and
 * effects exist only for positions 0 to 18.
 */
package selrirel.zombiemaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrirel.zombiemaker.R;
import selrirel.zombiemaker.utils.Effect;

import java.util.ArrayList;

public class effectAdapter extends BaseAdapter {

    /**
     * Labels indexed by row position; the 19 entries cover positions 0 to 18.
     */
    public String name[] = {"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old",
            "Moon", "Night", "Gold", "Blue", "Charm", "Happy","Candy", "Smoky", "Green","Toon", "Moonrise", "Midnight", "Punch"};

    private Context context;

    /**
     * Caches the row's image and label views so a recycled row needs no findViewById lookups.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView img_name;
    }

    /**
     * Holds drawable resource ids; the constructor replaces this empty list with the caller's list
     * reference, so later changes to that list change what the adapter reports.
     */
    private ArrayList<Integer> effectList = new ArrayList();

    public effectAdapter(Context ctx, ArrayList<Integer> effectlist) {
        context = ctx;
        effectList=effectlist;
    }

    @Override
    public int getCount() {
        // The count follows the list size, not the number of labels.
        return effectList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated with attachToRoot
        // false, leaving the parent to add it.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.effect, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = row.findViewById(R.id.img);
            viewHolder.img_name = row.findViewById(R.id.img_name);


            // Storing the holder as the tag lets the else branch recover it when this row returns
            // as convertView.
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        // The image is set on every call because a recycled row still shows the picture of the
        // position it last held.
        viewHolder.imageView.setImageResource(effectList.get(position));

        // One branch runs for each position from 0 to 18; the label index always equals the
        // position, but the Effect method numbers skip values, so position 3 calls applyEffect4
        // and position 7 calls applyEffect9.
        if(position==0){
            Effect.applyEffectNone(viewHolder.imageView);
            viewHolder.img_name.setText( name[0] );
        }
        if(position==1){
            Effect.applyEffect1(viewHolder.imageView);
            viewHolder.img_name.setText( name[1] );
        }
        if(position==2){
            Effect.applyEffect2(viewHolder.imageView);
            viewHolder.img_name.setText( name[2] );
        }
        if(position==3){
            Effect.applyEffect4(viewHolder.imageView);
            viewHolder.img_name.setText( name[3] );
        }
        if(position==4){
            Effect.applyEffect5(viewHolder.imageView);
            viewHolder.img_name.setText( name[4] );
        }
        if(position==5){
            Effect.applyEffect6(viewHolder.imageView);
            viewHolder.img_name.setText( name[5] );
        }
        if(position==6){
            Effect.applyEffect7(viewHolder.imageView);
            viewHolder.img_name.setText( name[6] );
        }
        if(position==7){
            Effect.applyEffect9(viewHolder.imageView);
            viewHolder.img_name.setText( name[7] );
        }
        if(position==8){
            Effect.applyEffect11(viewHolder.imageView);
            viewHolder.img_name.setText( name[8] );
        }
        if(position==9){
            Effect.applyEffect12(viewHolder.imageView);
            viewHolder.img_name.setText( name[9] );
        }
        if(position==10){
            Effect.applyEffect14(viewHolder.imageView);
            viewHolder.img_name.setText( name[10] );
        }
        if(position==11){
            Effect.applyEffect15(viewHolder.imageView);
            viewHolder.img_name.setText( name[11] );
        }
        if(position==12){
            Effect.applyEffect16(viewHolder.imageView);
            viewHolder.img_name.setText( name[12] );
        }
        if(position==13){
            Effect.applyEffect17(viewHolder.imageView);
            viewHolder.img_name.setText( name[13] );
        }
        if(position==14){
            Effect.applyEffect18(viewHolder.imageView);
            viewHolder.img_name.setText( name[14] );
        }

        if(position==15){
            Effect.applyEffect19(viewHolder.imageView);
            viewHolder.img_name.setText( name[15] );
        }
        if(position==16){
            Effect.applyEffect20(viewHolder.imageView);
            viewHolder.img_name.setText( name[16] );
        }
        if(position==17){
            Effect.applyEffect21(viewHolder.imageView);
            viewHolder.img_name.setText( name[17] );
        }
        if(position==18){
            Effect.applyEffect22(viewHolder.imageView);
            viewHolder.img_name.setText( name[18] );
        }


        return row;
    }

}
