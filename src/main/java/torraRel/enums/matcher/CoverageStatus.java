/*
 * Assigns a coverage status to every cell of the serving site (index 0) and of its neighbouring
 * sites. A neighbour cell's distance from the reference cell at [0][0] is compared with multiples
 * of that neighbour's coverage radius, and some branches also check which of the two points lies
 * in the other's azimuth sector. The three input lists are indexed in parallel as [site][cell],
 * and the result is nested the same way, except that a lone site yields a single NORMAL entry.
 */
package torraRel.enums.matcher;

import java.util.ArrayList;
import java.util.List;

import torraRel.bsparam.Cell;
import torraRel.coordinate.CoordinateXYZ;
import torraRel.enums.cell.CellAttribute;
import torraRel.enums.cell.SectorType;

public enum CoverageStatus {
    NORMAL,    //正常
    SHOOTING,  //主动攻击状态
    REVERSE,   //信号倒灌
    SHADING;   //阴影区


    /**
     * Needs at least one site with at least one cell, since [0][0] is read before any size check;
     * every [site][cell] index read here must exist in all three lists, or get throws.
     */
    public static List<List<CoverageStatus>> createCoverageStatusLists(final List<List<CoordinateXYZ>> cellCoordLists,
            final List<List<Double>> azimuthLists, final List<List<Double>> coverageRadiusLists) {

        final List<List<CoverageStatus>> coverageStatusLists = new ArrayList<>();

        final CoordinateXYZ scXYZ = cellCoordLists.get(0).get(0);
        final int sites = cellCoordLists.size();

        // With no neighbours one NORMAL entry is returned, even when the serving site has several
        // cells.
        if ( 1 == sites ) {
            // 此种情况下无邻基站，仅有主小区
            final List<CoverageStatus> coverageStatusList = new ArrayList<>();
            coverageStatusList.add( NORMAL ); // 主小区
            coverageStatusLists.add( coverageStatusList );
        } else if ( 2 == sites ) {
            // 仅有1个邻基站
            int cells = cellCoordLists.get(0).size();
            final ArrayList<CoverageStatus> coverageStatusList = new ArrayList<>();
            if ( 1 == cells ) {
                double distance = scXYZ.getDistance( cellCoordLists.get(1).get(0) );
                // Far band: the distance must exceed ten times the neighbour's radius and also
                // 1000; for radius 150 and distance 2000, 2000 > 1500 and 2000 > 1000, so this
                // branch runs.
                if ( distance > coverageRadiusLists.get(1).get(0) * 10 && distance > 1000 ) {
                    // Each test asks whether the last point lies inside the sector of the first
                    // point at its azimuth, using the macro maximum radius and the directional
                    // width.
                    boolean scCoverNc = Cell.isInSector( cellCoordLists.get(0).get(0), azimuthLists.get(0).get(0),
                            CellAttribute.MACRO.getMaxCoverageRadius(), SectorType.DIRECTION.getWidth(),
                            cellCoordLists.get(1).get(0) );
                    boolean ncCoverSc = Cell.isInSector( cellCoordLists.get(1).get(0), azimuthLists.get(1).get(0),
                            CellAttribute.MACRO.getMaxCoverageRadius(), SectorType.DIRECTION.getWidth(),
                            cellCoordLists.get(0).get(0) );
                    // Only when the serving cell faces the neighbour but not the reverse is the
                    // serving side marked SHOOTING; the other outcomes mark the neighbour
                    // SHOOTING.
                    if ( scCoverNc && !ncCoverSc ) {
                        coverageStatusList.add( SHOOTING );
                        // The scratch list is cloned before each add and then cleared, so each
                        // stored site list stays independent of later edits.
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                        coverageStatusList.clear();
                        coverageStatusList.add( NORMAL );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                    } else if ( !scCoverNc && ncCoverSc ) {
                        // 主小区未覆盖邻小区，邻小区对主小区形成主动攻击
                        coverageStatusList.add( NORMAL );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                        coverageStatusList.clear();
                        coverageStatusList.add( SHOOTING );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                    } else {
                        // 互相覆盖或互相未覆盖
                        coverageStatusList.add( NORMAL );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                        coverageStatusList.clear();
                        coverageStatusList.add( SHOOTING );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                    }
                } else if ( distance > coverageRadiusLists.get(1).get(0) * 2 && distance > 1000 ) {
                    boolean scCoverNc = Cell.isInSector( cellCoordLists.get(0).get(0), azimuthLists.get(0).get(0),
                            CellAttribute.MACRO.getMaxCoverageRadius(), SectorType.DIRECTION.getWidth(),
                            cellCoordLists.get(1).get(0) );
                    // The neighbour's sector is tested here with a fixed width of 180.0 instead of
                    // the directional width.
                    boolean ncCoverSc = Cell.isInSector( cellCoordLists.get(1).get(0), azimuthLists.get(1).get(0),
                            CellAttribute.MACRO.getMaxCoverageRadius(), 180.0, cellCoordLists.get(0).get(0) );
                    // Only when neither faces the other is the neighbour marked REVERSE; otherwise
                    // both stay NORMAL.
                    if ( !scCoverNc && !ncCoverSc ) {
                        // 互相未覆盖到
                        // TODO 确认是否真为信号倒灌reverse
                        coverageStatusList.add( NORMAL );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                        coverageStatusList.clear();
                        coverageStatusList.add( REVERSE );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                    } else {
                        coverageStatusList.add( NORMAL );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                        coverageStatusList.clear();
                        coverageStatusList.add( NORMAL );
                        coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                    }
                } else {
                    // Within twice the radius or within 1000, both cells stay NORMAL.
                    coverageStatusList.add( NORMAL );
                    coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                    coverageStatusList.clear();
                    coverageStatusList.add( NORMAL );
                    coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                }
            }
            else {
                // TODO 主小区大于1个时判断
                
                for (int i = 0; i < cells; i++){
                    coverageStatusList.add( NORMAL );
                }
                coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
                
                coverageStatusList.clear();
                // cells is reused for the neighbour count; each neighbour cell is SHOOTING only
                // beyond five times its own radius and 1000, with no sector test, so radius 100
                // and distance 1200 give SHOOTING.
                cells = cellCoordLists.get(1).size();
                for ( int j = 0; j < cells; j++ ) {
                    double distance = scXYZ.getDistance( cellCoordLists.get(1).get(j) );
                    if ( distance > coverageRadiusLists.get(1).get(j) * 5 && distance > 1000 ) {
                        coverageStatusList.add( SHOOTING );
                    }  else {
                        
                        coverageStatusList.add( NORMAL );
                    }
                }
                coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
            }
            
        } else {
            // 邻基站大于1个
            boolean allNcShooting = true;
            // Both flags start true; a NORMAL neighbour cell clears allNcShooting and a SHOOTING
            // cell outside the reference sector clears allNcInScSector, so neighbour sites with no
            // cells leave both true.
            boolean allNcInScSector = true;
            for ( int i = 0; i < sites; i++ ) {
                // 统计该站点值
                final ArrayList<CoverageStatus> coverageStatusList = new ArrayList<>();
                final int cells = cellCoordLists.get(i).size();
                for ( int j = 0; j < cells; j++ ) {
                    // Serving-site cells are NORMAL in this first pass; neighbour cells use the
                    // five-times-radius rule.
                    if ( i == 0 ) {
                        coverageStatusList.add( NORMAL );
                    } else {
                        final double distance = scXYZ.getDistance( cellCoordLists.get(i).get(j) );
                        if ( distance > coverageRadiusLists.get(i).get(j) * 5 && distance > 1000 ) {
                            coverageStatusList.add( SHOOTING );
                            final boolean scCoverNc = Cell.isInSector( cellCoordLists.get(0).get(0),
                                    azimuthLists.get(0).get(0), CellAttribute.MACRO.getMaxCoverageRadius(),
                                    SectorType.DIRECTION.getWidth(), cellCoordLists.get(i).get(j) );
                            // Sector membership is checked only for SHOOTING cells, so a NORMAL
                            // cell never clears allNcInScSector.
                            if ( !scCoverNc ) {
                                // 非主服务站点下覆盖邻站
                                allNcInScSector = false;
                            }
                        } else {
                            coverageStatusList.add( NORMAL );
                            allNcShooting = false;
                        }
                    }
                }
                coverageStatusLists.add( (ArrayList<CoverageStatus>) coverageStatusList.clone() );
            }

            // When every neighbour cell is far and inside the reference sector, the first pass is
            // overwritten: SHOOTING at [0][0] and NORMAL everywhere else.
            if ( allNcShooting && allNcInScSector ) {
                // 首个主小区设为SHOOTING，其余小区均为NORMAL
                for ( int i = 0; i < sites; i++ ) {
                    final List<CoverageStatus> tmpCoverageStatusList = coverageStatusLists.get(i);
                    final int cells = cellCoordLists.get(i).size();
                    for ( int j = 0; j < cells; j++ ) {
                        if ( i == 0 && j == 0 ) {
                            // set can work in place because each stored list is a mutable
                            // ArrayList clone with one entry per cell.
                            tmpCoverageStatusList.set( j, SHOOTING );
                        }
                        else {
                            tmpCoverageStatusList.set( j, NORMAL );
                        }
                    }
                }
            }
        }

        return coverageStatusLists;
    }
    
}
