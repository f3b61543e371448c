/*
 * Builds vertex data that reveals a texture region as a slice growing from the top centre.
 * setProgress turns a fraction of a turn into an angle, and buildVertices then sweeps the unit
 * square's perimeter wedge by wedge until it meets the line from the centre at that angle. Each
 * wedge is four vertices in unit coordinates, mapped to position by origin and scale and to
 * texture coordinates by the region's UV bounds.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class RadialWipe {

    /**
     * Runs clockwise around the unit square from the top middle back to it, through corners and
     * side midpoints; nine points let each two-point step also read a third.
     */
    public static final Vector2[] perimeterPoints = {new Vector2(0.5f, 1.0f), new Vector2(1.0f, 1.0f), new Vector2(1.0f, 0.5f),
                    new Vector2(1.0f, 0.0f), new Vector2(0.5f, 0.0f), new Vector2(0.0f, 0.0f), new Vector2(0.0f, 0.5f), new Vector2(0.0f, 1.0f), new Vector2(0.5f, 1.0f)};
    private boolean clockwise;
    private int vertexIndex = 0;
    private float angle;
    private float progress;
    private float originX, originY;
    private float scaleX, scaleY;
    private float[] vertices;
    private TextureRegion region;
    private Vector2 endPoint;
    private float startAngle;
    private float uMin, vMin, uMax, vMax;
    private float uSpan, vSpan;
    private Vector2 center;

    public RadialWipe(TextureRegion region, float originX, float originY, float scaleX, float scaleY, boolean clockwise) {
        this.region = region;
        this.originX = originX;
        this.originY = originY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.uMin = region.getU();
        this.vMin = region.getV();
        this.uMax = region.getU2();
        this.vMax = region.getV2();
        uSpan = uMax - uMin;
        vSpan = vMax - vMin;
        progress = 0.0f;
        // Five floats per vertex and four vertices per wedge; the loops add at most four wedges,
        // so 80 floats is the most ever written.
        vertices = new float[40 * 2];
        this.clockwise = clockwise;
        startAngle = 90;
    }

    /**
     * Always writes four vertices: the centre, edge1, and then either the cut on edge1-edge2
     * twice, or edge2 followed by edge3 or the cut on edge2-edge3. Returns true once the sweep
     * line is reached, which stops the loop.
     */
    private boolean addWedgeTriangle(Vector2 edge1, Vector2 edge2, Vector2 edge3, Vector2 endpoint) {
        Vector2 tmp = new Vector2();
        center = new Vector2(0.5f,0.5f);
        float packedColor = Color.WHITE.toFloatBits();
        putTransformedVertex(center, packedColor);//center
        putTransformedVertex(edge1, packedColor);

        if (Intersector.intersectSegments(center, endpoint, edge1, edge2, tmp)) {
            putTransformedVertex(tmp, packedColor);
            putTransformedVertex(tmp, packedColor);
            return true;
        }else{
            boolean finalEdge = Intersector.intersectSegments(center, endpoint, edge2, edge3, tmp);
            putTransformedVertex(edge2, packedColor);
            if (!finalEdge) {
                putTransformedVertex(edge3, packedColor);
                return false;
            }else{
                putTransformedVertex(tmp, packedColor);
                return true;
            }
        }
    }

    private void buildVertices() {
        boolean finished = false;
        vertexIndex = 0;
        if (clockwise) {
            // Clockwise lowers the angle from the 90-degree start: progress 0.1 gives 90 - 36 = 54
            // degrees.
            float values = startAngle - (360 * progress) % 360;
            angle = values;
        }
        else {
            float value = (360 * progress) % 360;
            angle = value + startAngle;
        }
        // At distance 1 from the centre, the endpoint lies outside the square, so the segment
        // always crosses the perimeter. At 54 degrees it is about (1.088, 1.309), and the first
        // wedge closes where that segment meets the top edge, near (0.863, 1).
        endPoint = new Vector2(MathUtils.cosDeg(angle) + 0.5f, MathUtils.sinDeg(angle) + 0.5f);
        if (clockwise) {
            // triangles walk forward over the perimeter two points at a time
            for (int current = 0; !finished && current < perimeterPoints.length; current += 2) {
                finished = addWedgeTriangle(perimeterPoints[current], perimeterPoints[current + 1], perimeterPoints[current + 2], endPoint);
            }
        } else {
            // triangles walk backward over the perimeter two points at a time
            for (int current = 8; !finished && current > 0; current -= 2) {
                finished = addWedgeTriangle(perimeterPoints[current], perimeterPoints[current - 1], perimeterPoints[current - 2], endPoint);
            }
        }
    }

    private void putVertex(float x, float y, float packedColor, float u, float v) {
        System.out.println("x : "+x+"y : "+ y);
        vertices[vertexIndex++] = x;
        vertices[vertexIndex++] = y;
        vertices[vertexIndex++] = packedColor;
        vertices[vertexIndex++] = u;
        vertices[vertexIndex++] = v;
    }

    private void putTransformedVertex(Vector2 vertex, float packedColor) {
        // A unit-square point maps to origin plus scale times the point, and to the matching spot
        // inside the region's UV bounds.
        putVertex(originX + scaleX * vertex.x, originY + scaleY * vertex.y, packedColor, uMin + uSpan * vertex.x, vMin + vSpan * vertex.y);
    }

    public TextureRegion getRegion() {
        return region;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        buildVertices();
    }
}
