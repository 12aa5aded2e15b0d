package evveZa;

import com.jme3.asset.AssetManager;
import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.material.Material;
import com.jme3.math.Vector2f;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Spatial;
import com.jme3.terrain.geomipmap.TerrainLodControl;
import com.jme3.terrain.geomipmap.TerrainQuad;
import com.jme3.terrain.heightmap.HillHeightMap;
import com.jme3.texture.Texture;
import com.jme3.util.SkyFactory;

public class GameMap {

	private AssetManager assetManager;
	private Material matTerrain;
    private TerrainQuad terrainQuad;

    public TerrainQuad getTerrainQuad(){
    	return terrainQuad;
    }

    public float getHeightmapHeight(Vector2f XZ){
        return terrainQuad.getHeightmapHeight(XZ);
    }

	public GameMap(Environment env, TerrainQuad terrain){

		assetManager = env.getAssetManager();

        // Replaced below by the TerrainQuad built here. getTerrainQuad returns the new one.
        terrainQuad = terrain;

        // Set terrain Render Material
        matTerrain = new Material(assetManager, "Common/MatDefs/Terrain/Terrain.j3md");
        // Uses textures for color mapping.  A Texture has a tga, png, or jpg format
        matTerrain.setTexture("Alpha", assetManager.loadTexture("Textures/vegground.jpg"));
        Texture grass = assetManager.loadTexture("Textures/vegground.jpg");
        grass.setWrap(Texture.WrapMode.Repeat);
        matTerrain.setTexture("Tex1", grass);
        matTerrain.setFloat("Tex1Scale", 1f);
        Texture dirt = assetManager.loadTexture("Textures/vegground.jpg");
        dirt.setWrap(Texture.WrapMode.Repeat);
        matTerrain.setTexture("Tex2", dirt);
        matTerrain.setFloat("Tex2Scale", 1f);
        Texture rock = assetManager.loadTexture("Textures/vegground.jpg");
        rock.setWrap(Texture.WrapMode.Repeat);
        matTerrain.setTexture("Tex3", rock);
        matTerrain.setFloat("Tex3Scale", 64f);

        HillHeightMap heightmap = null;
        
        final float NORMALIZE_RANGE = 30.0f;
        // Static setting that applies to every HillHeightMap made afterwards. Heights are
        // normalized into a 0 to 30 range.
        HillHeightMap.NORMALIZE_RANGE = NORMALIZE_RANGE; // optional

        //Create a noise map with a set square size
        try {
            // Size 257 must equal the TerrainQuad total size. The fixed seed 3 makes the same
            // hills on every run.
            heightmap = new HillHeightMap(257, 1000, 50, 100, 3); // with a fixed seed value
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        //Use noise map to make terrain load
        heightmap.load();

        /**
         * Optimize the terrain mesh into many patches. Try altering the patch
         * size with different values instead of 65. (patchSize must be 2^N+1),
         * such as 33 or 129.
         */
        int patchSize = 65;
        // Patch size and total size must both be 2^N+1. 257 splits into patches of 65.
        terrainQuad = new TerrainQuad("my terrain", patchSize, 257, heightmap.getHeightMap());

        terrainQuad.setMaterial(matTerrain);

        // Set terrain Transforms
        terrainQuad.setLocalTranslation(0, 0, 0);
        // Scaling x and z by 2 makes the 257-sample map about 512 units wide. Heights are
        // unscaled.
        terrainQuad.setLocalScale(2f, 1f, 2f);
        env.getRootNode().attachChild(terrainQuad);
        terrainQuad.setShadowMode(RenderQueue.ShadowMode.CastAndReceive);

        //Adds Level of Detail controller
        TerrainLodControl control = new TerrainLodControl(terrainQuad, env.getCamera());
        terrainQuad.addControl(control);
        // Mass 0 gives a static body whose shape is built from the terrain mesh.
        terrainQuad.addControl(new RigidBodyControl(0));

        // LOAD SKY
        Texture west = assetManager.loadTexture("Textures/skywest.jpg");
        Texture east = assetManager.loadTexture("Textures/skyeast.jpg");
        Texture north = assetManager.loadTexture("Textures/skynorth.jpg");
        Texture south = assetManager.loadTexture("Textures/skysouth.jpg");
        Texture up = assetManager.loadTexture("Textures/skyup.jpg");
        Texture down = assetManager.loadTexture("Textures/skydown.jpg");

        Spatial sky = SkyFactory.createSky(assetManager, west, east, north, south, up, down);
        env.getRootNode().attachChild(sky);

	}
}
