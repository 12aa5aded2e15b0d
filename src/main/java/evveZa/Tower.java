package evveZa;

import com.jme3.material.Material;
import com.jme3.math.Vector3f;

import java.util.ArrayList;

/**
 * The tower of LongCubes on the platform. Each layer lies across the one below it.
 */
public class Tower {

    final int LAYERS = 6;
    final int ROWS = 9;             //rows of blocks in a layer, 1 unit apart
    final int BLOCKS_PER_ROW = 3;   //blocks end to end in a row, each 3 long
    final float BLOCK_MASS = 20f;

    private Material mat;
    private ArrayList<LongCube> lcList = new ArrayList<LongCube>();

    public Tower(Material mat){
        this.mat = mat;
    }

    //Stacks the blocks on the platform top at towerPos.y, centred on towerPos
    public void buildTower(Vector3f towerPos){
        float start = -ROWS / 2f + 0.5f;
        for (int layer = 0; layer < LAYERS; layer++){
            float y = towerPos.y + 0.5f + layer;
            for (int row = 0; row < ROWS; row++){
                for (int i = 0; i < BLOCKS_PER_ROW; i++){
                    float along = start + 1 + 3 * i;   //centre of a block 3 long
                    float across = start + row;
                    if (layer % 2 == 0){
                        lcList.add(new LongCube(mat, new Vector3f(1.5f, 0.5f, 0.5f), new Vector3f(towerPos.x + along, y, towerPos.z + across), BLOCK_MASS));
                    }
                    else {
                        lcList.add(new LongCube(mat, new Vector3f(0.5f, 0.5f, 1.5f), new Vector3f(towerPos.x + across, y, towerPos.z + along), BLOCK_MASS));
                    }
                }
            }
        }
    }

    public ArrayList<LongCube> getLcList(){
        return lcList;
    }

    //Takes every block left away and starts the count again
    public void destroyTower(){
        for (LongCube lc : lcList){
            lc.remove();
        }
        lcList.clear();
        LongCube.destroyedBlockCount = 0;
    }

}
