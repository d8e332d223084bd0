/*
 * Builds a maze level by recursive division. build first fills the whole grid with passage.
 * mazeRec then splits an area with a one-cell wall, leaves one gap in it, and recurses into both
 * sides with the cut direction flipped. Every wall position and gap comes from the level genome,
 * so the same sentence yields the same maze.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;

public class MazeContent extends AbstractLevelContent
{
	public MazeContent(Sentence controlSentence, WordList creepsAndStuff,
			Word biggest, DungeonStatusCallback dungeonstatus)
			throws PatheticSentenceException
	{
		super(controlSentence, creepsAndStuff, biggest, dungeonstatus);
	}

	@Override
	protected void build() throws PatheticSentenceException
	{
		// The parity of the first letter value picks the direction of the first cut.
		boolean firstCut = genome.get0To25() % 2 == 0;

		Background passage = design.getPassageLevelObject();
		for ( int i=0; i<background.length; i++ )
			background[i] = passage;
			
		mazeRec(0, xsize, 0, ysize, firstCut);
	}
	
	
	/**
	 * With verti true, the wall is the row y+hole across the full width; otherwise it is the
	 * column x+hole across the full height. Areas smaller than 3 by 2 across the cut are left
	 * open.
	 */
	private void mazeRec ( int x, int width, int y, int height, boolean verti ) throws PatheticSentenceException
	{
		if ( verti )
		{
			if ( height > 2 && width > 1 )
			{
				// Cut vertical
				int cutIndex = height - 2;
				int genome25 = genome.get0To25();
				// The offset lies in 1..height-1: for height 7, value 0 gives 1 and value 25 gives
				// 5*25/25+1 = 6, leaving the lower part 0 rows high.
				int hole = (cutIndex*genome25)/25 + 1;
				
				int holeCandidateCount = width;
				
				genome25 = genome.get0To25();
				
				// Gap position inside the wall, 0..width-1. For width 8 and value 10: 8*10/26 = 3.
				int holePlace = holeCandidateCount * genome25 / 26;
				
				for ( int xx=x; xx<(x+width); xx++ )
				{
					boolean plugTheHole = false;
					if ( xx == x )
					{
						// If the cell just outside the area at the wall's end is walkable, this
						// end cell stays passage, so an existing opening is not sealed off.
						Background beyond = getBackgroundAt(xx-1, y+hole);
						if ( beyond != null && beyond.canBeWalkedOn() )
							plugTheHole = true;
					}
					else if ( xx == (x+width-1) )
					{
						Background beyond = getBackgroundAt(xx+1, y+hole);
						if ( beyond != null && beyond.canBeWalkedOn() )
							plugTheHole = true;
					}
					
					if ( !plugTheHole && xx-x != holePlace )
						setBackgroundAt(xx, y+hole, design.getWallLevelObject());
				}
				
				// Both halves are cut in the other direction, and the wall row itself belongs to
				// neither.
				mazeRec ( x, width, y, hole, false );
				mazeRec ( x, width, y+hole+1, height-hole-1, false );
			}
		}
		else if ( width > 2 && height > 1 )
		{
			// Cut horizontal
			int cutIndex = width -2;
			int genome25 = genome.get0To25();
			int hole = (cutIndex*genome25)/25 + 1;
			
			int holeCandidateCount = height;
			
			genome25 = genome.get0To25();
			
			int holePlace = holeCandidateCount * genome25 / 26;
			
			for ( int yy=y; yy<(y+height); yy++ )
			{
				boolean plugTheHole = false;
				if ( yy == y )
				{
					Background beyond = getBackgroundAt(x+hole, yy-1);
					if ( beyond != null && beyond.canBeWalkedOn() )
						plugTheHole = true;
				}
				else if ( yy == (y+height-1) )
				{
					Background beyond = getBackgroundAt(x+hole, yy+1);
					if ( beyond != null && beyond.canBeWalkedOn() )
						plugTheHole = true;
				}
				
				// The cell at holePlace stays passage, which gives every wall at least one gap.
				if ( !plugTheHole && yy-y != holePlace )
					setBackgroundAt(x+hole, yy, design.getWallLevelObject());
			}
			
			// Both sides are cut by rows next, and the wall column is excluded from each.
			mazeRec ( x, hole, y, height, true );
			mazeRec ( x+hole+1, width-hole-1, y, height, true );
		}
	}
}
