/*
 * Identifies a square grid cell by its snapped X, Y, Z and its size, and serves as the key for the
 * grid map. Integer.MIN_VALUE marks a field as unset throughout the constructors, init and
 * stringTo. equals and hashCode compare all four fields, so two keys at the same corner with
 * different sizes are distinct. toString and stringTo convert a key to and from a comma-separated
 * text form.
 */
package torraRel.algrithm;

import java.io.Serializable;

import torraRel.bsparam.Checker;
import torraRel.coordinate.CoordinateXYZ;

public class GridKey implements Cloneable,Serializable {
	private static final long serialVersionUID = 7896592683064747266L;
	private int X;
	private int Y;
	private int Z;
	private int size;
	public int getX() {
		return X;
	}

	public void setX(int x) {
		X = x;
	}

	public int getY() {
		return Y;
	}

	public void setY(int y) {
		Y = y;
	}

	public int getZ() {
		return Z;
	}

	public void setZ(int z) {
		Z = z;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public GridKey(int X, int Y) {
		this.X = X;
		this.Y = Y;
		this.Z = Integer.MIN_VALUE;
		this.size = Integer.MIN_VALUE;
	}
	
	public GridKey(int X, int Y,int Z,int size) {
		this.X = X;
		this.Y = Y;
		this.Z = Z;
		this.size = size;
	}

	//normal construct
	public GridKey(int X, int Y,int Z) {
		this.X = X;
		this.Y = Y;
		this.Z = Z;
		this.size = Integer.MIN_VALUE;
	}
	
	public GridKey() { 
		X = Integer.MIN_VALUE;
		Y = Integer.MIN_VALUE;
		Z = Integer.MIN_VALUE;
		size = Integer.MIN_VALUE;
	}
	
	//由小区获取Grid-Key,在设置key时，要先要设置size,才能使用这个方法
	public GridKey(CoordinateXYZ xyz) {
		this.size = Integer.MIN_VALUE;
		if(!Checker.isAssigned(this.size)){
			throw new IllegalStateException("GridKey size未赋值!");
		}
		// The size was just set to Integer.MIN_VALUE above, so the result depends on how Checker
		// judges that value.
		X = (int)(xyz.getX()/this.size)*this.size;
		Y = (int)(xyz.getY()/this.size)*this.size;
		Z = Integer.MIN_VALUE;
	}
	
	//由小区获取Grid-Key,带size
	public GridKey(CoordinateXYZ xyz,int size) {
		// Snaps to the lower-left multiple of size for positive values, e.g. x 1250.7 with size
		// 100 gives 1200; a size of 0 fails on the int division.
		X = (int)(xyz.getX()/size)*size;
		Y = (int)(xyz.getY()/size)*size;
		Z = Integer.MIN_VALUE;
		this.size= size;
	}
	
	//更新Grid-Key,在设置size后，使用setCenterXYZ
	public void setCenterXYZ(CoordinateXYZ xyz) {
		if(!Checker.isAssigned(this.size)){
			throw new IllegalStateException("GridKey size未赋值!");
		}
		X = (int)(xyz.getX()/this.size)*this.size;
		Y = (int)(xyz.getY()/this.size)*this.size;
		Z = Integer.MIN_VALUE;
	}

	@Override
	  public boolean equals(Object o) {
	    if (this == o) return true;
	    // Size takes part in equality, so a key whose size is still unset never matches a sized
	    // key at the same X and Y.
	    if (!(o instanceof GridKey)) return false;

	    GridKey key = (GridKey) o;

	    return    X == key.X 
	    		&& Y == key.Y 
	    		&& Z == key.Z
	    		&& size==key.size;
	  }
	public void init(){
		this.X = Integer.MIN_VALUE;
		this.Y = Integer.MIN_VALUE;
		this.Z = Integer.MIN_VALUE;
		this.size = Integer.MIN_VALUE;
	}
	
	@Override
	  public int hashCode() {
	    // Uses the same four fields as equals, so equal keys hash alike in the grid map.
	    int result = X;
	    result = 31 * result + Y;
	    result = 31 * result + Z;
	    result = 31 * result + size;
	    return result;
	  }
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			// The fields are all ints, so the copy from Object.clone is fully independent of this
			// key.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public String toString() {
		StringBuilder strParam = new StringBuilder();
		// An unassigned field is written as an empty slot, e.g. X 1200, Y 300, unassigned Z and
		// size 100 give "1200,300,,100".
		strParam.append(Checker.isAssigned(this.X)?(String.valueOf(this.X)+','):',');
		strParam.append(Checker.isAssigned(this.Y)?(String.valueOf(this.Y)+','):',');
		strParam.append(Checker.isAssigned(this.Z)?(String.valueOf(this.Z)+','):',');
		strParam.append(Checker.isAssigned(this.size)?(String.valueOf(this.size)):"");
		return strParam.toString();
	}

	public GridKey stringTo(String str) {

		if (str == null || "".equals(str)) {
			return null;
		}
		// String.split drops trailing empty strings, so "1200,300,," yields two parts and Z and
		// size keep their previous values.
		String[] strs = str.split(",");
		if (strs == null || strs.length == 0) {
			return null;
		}
		// Parses into this object and returns it; a bad number stops parsing silently, leaving
		// earlier fields updated and later ones unchanged.
		try {
			if (strs.length >= 1)
				X = strs[0].equals("") ? Integer.MIN_VALUE : Integer.valueOf(strs[0]);
			if (strs.length >= 2)
				Y = strs[1].equals("") ? Integer.MIN_VALUE : Integer.valueOf(strs[1]);
			if (strs.length >= 3)
				Z = strs[2].equals("") ? Integer.MIN_VALUE : Integer.valueOf(strs[2]);
			if (strs.length >= 4)
				size= strs[3].equals("") ? Integer.MIN_VALUE : Integer.valueOf(strs[3]);
		} catch (Exception e) {
		}
		return this;
	}
}
