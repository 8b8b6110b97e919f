/*
 * Carries matching settings (lattice, searcher, distance and region type, initial coordinate)
 * through setters. Its match method reads only the schema and the DataPrep: it loads both into
 * DataPrep, runs prepare, and returns DataPrep's initial coordinate.
 */
package torraRel.algrithm.matcher.impl;

import torraRel.algrithm.DataPrep;
import torraRel.algrithm.Lattice;
import torraRel.algrithm.Searcher;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.Schema;
import torraRel.enums.fp.DistanceType;
import torraRel.geography.RegionType;
import torraRel.mrdata.MrPoint;

public class EMatcher {

	/**
	 * One DataPrep per instance, replaceable via setDataPrep; every match call overwrites its
	 * schema and point, so calls share this state.
	 */
	private DataPrep dataPrep = new DataPrep();
	private CoordinateXYZ initialXYZ;
	private Searcher searcher;
	private DistanceType distanceType;
	private Lattice lattice;
	private Schema schema;
	private RegionType regionType;

	public void setDataPrep(DataPrep dataPrep) {
		this.dataPrep = dataPrep;
	}

	public void setDistanceType(DistanceType distanceType) {
		this.distanceType = distanceType;
	}

	public Lattice getLattice() {
		return lattice;
	}

	public void setLattice(Lattice lattice) {
		this.lattice = lattice;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	public Schema getSchema() {
		return schema;
	}

	public void setRegionType(RegionType regionType) {
		this.regionType = regionType;
	}

	public void setInitialXYZ(CoordinateXYZ initialXYZ) {
		this.initialXYZ = initialXYZ;
	}

	public CoordinateXYZ getInitialXYZ() {
		return initialXYZ;
	}

	public void setSearcher(Searcher searcher) {
		this.searcher = searcher;
	}

	public EMatcher(Schema schema) {
		this();
		this.schema = schema;
	}

	public EMatcher() {
	}

	/**
	 * Schema and point must be set before prepare runs. The result comes from DataPrep, not from
	 * this class's initialXYZ field.
	 */
	public CoordinateXYZ match(MrPoint mrPoint) {
		dataPrep.setSchema(this.schema);
		dataPrep.setMrPoint(mrPoint);
		dataPrep.prepare();
		return dataPrep.getInitialXYZ();
	}
}
