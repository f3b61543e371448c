/*
 * Holds a list of tiles with a name, points, seat, position, an index list and a list of tile
 * groups. The getters return the live lists, so HandArranger reorders a hand by clearing and
 * refilling the list it gets from getTiles.
 */
package com.cyvaren.okey.offline;

import java.util.ArrayList;

public class Hand {
    private ArrayList<Tile> tiles;
    private String name;
    private int points;
    private int seat;
    private int position;
    private ArrayList<Integer> indices = new ArrayList<>();
    /**
     * Package-private and replaced wholesale by setSets; HandArranger stores its pairs here.
     */
    ArrayList<ArrayList<Tile>> sets;

    public Hand(){
        tiles = new ArrayList<>();
        sets = new ArrayList<>();
    }
    public String getName(){
        return name;
    }
    public ArrayList<ArrayList<Tile>> getSets() {
        return sets;
    }
    public int getPoints(){return  points;}
    public int getSeat(){return seat;}
    public ArrayList<Integer> getIndices(){return indices;}
    public ArrayList<Tile> getTiles(){return tiles;}
    public int getPosition(){return position;}

    //SETTERS
    public void setName(String name) {
        this.name = name;
    }
    public void setSets(ArrayList<ArrayList<Tile>> sets) {
        this.sets = sets;
    }
    public void setPoints(int points) {
        this.points = points;
    }
    public void setSeat(int seat) {
        this.seat = seat;
    }
    public void setPosition(int position) {
        this.position = position;
    }


}
