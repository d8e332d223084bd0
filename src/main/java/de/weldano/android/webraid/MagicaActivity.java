/*
 * Shows the player's magic per element as columns of circles. For each element, a column of the
 * layout gets the fractional part of its ability as a percentage, five circles for levels 5 down
 * to 1, and a text for anything above 5. Column i is matched to the i-th Element constant, so the
 * layout needs its columns in that order, each with seven children.
 */
package de.weldano.android.webraid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.spell.Magica;

public class MagicaActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.magicadialog);
        
        updateFromMagica(Player.getInstance().getMagica());
    }

    private void updateFromMagica(Magica magica) {
        LinearLayout allColumns = (LinearLayout)findViewById(R.id.magica_all_columns_layout);
        
        for (int i = 0; i < Element.values().length; i++) {
            Element element = Element.values()[i];
            
            LinearLayout currColumn = (LinearLayout)allColumns.getChildAt(i);
            
            float ability = magica.getAbility(element);
            int count = magica.getCount(element);
            
            // Splits the ability into its whole and fractional parts. Example: 3.25 gives 3 and
            // 25%. 2.996 rounds to 100% while the whole part stays 2.
            int iAbility = (int)ability;
            float dAbility = ability - iAbility;
            int dAbilityPercent = (int)(100 * dAbility + 0.5);
            
            TextView percentView = (TextView)currColumn.getChildAt(0);
            percentView.setText(new StringBuilder().append(Integer.toString(dAbilityPercent)).append("%").toString());
            
            // Child j stands for level 6 - j, so the top circle is level 5 and the bottom one
            // level 1. A level reached by the count shows the element's circle. A level reached
            // only by the whole ability shows blackcircle, and the rest show black128. Example:
            // count 2 and ability 3.25 give the element circle for levels 1 and 2 and blackcircle
            // for level 3.
            for (int j = 1; j < 6; j++) {
                ImageView view = (ImageView)currColumn.getChildAt(j);
                
                int targetValue = 6 - j;
                
                if (count >= targetValue) {
                    view.setImageResource(getImageResource(i));
                } else if (iAbility >= targetValue) {
                    view.setImageResource(R.drawable.blackcircle);
                } else {
                    view.setImageResource(R.drawable.black128);
                }
            }
            
            TextView tv = (TextView)currColumn.getChildAt(6);
            
            // Example: count 7 and ability 8.6 show "+2/3". Count 4 and ability 6.1 show "[+1]".
            if (count > 5) {
                tv.setText("+" + (count - 5) + "/" + (iAbility - 5));
                tv.setVisibility(View.VISIBLE);
            } else if (iAbility > 5) {
                tv.setText("[+" + (iAbility - 5) + "]");
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Indices 0 to 3 map to the wood, fire, water and metal circles. Any other index falls back to
     * earthcircle.
     */
    private int getImageResource(int i) {
        int resId = R.drawable.earthcircle;
        
        switch (i) {
        case 0:
            resId = R.drawable.woodcircle;
            break;
        case 1:
            resId = R.drawable.firecircle;
            break;
        case 2:
            resId = R.drawable.watercircle;
            break;
        case 3:
            resId = R.drawable.metalcircle;
            break;
        }
        
        return resId;
    }
}
