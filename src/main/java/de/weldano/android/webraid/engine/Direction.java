/*
 * Four compass directions on a grid where y grows downward, so North steps dy -1 and South dy +1.
 * turnLeft and turnRight rotate a quarter turn, and getDX and getDY give the unit step for moving
 * one square.
 */
package de.weldano.android.webraid.engine;

public enum Direction {
	North, East, South, West; 
	
	public Direction turnLeft() {
		Direction result;
		switch(this) {
		case North: result = West;		break;
		case East:	result = North;		break;
		case South:	result = East;		break;
		case West:	result = South;		break;
		default: result = null; 		break;
		}
		return result;
	}
	
	public Direction turnRight() {
		Direction result;
		switch(this) {
		case North: result = East;		break;
		case East:	result = South;		break;
		case South:	result = West;		break;
		case West:	result = North;		break;
		default: result = null; 	break;
		}
		return result;		
	}
	
	public int getDX() {
		int dx = 0;
		switch (this) {
			case East:  dx = 1;  break;
			case West:  dx = -1; break;
		}
		return dx;
	}
	
	public int getDY() {
		int dy = 0;
		switch (this) {
			case North: dy = -1; break;
			case South: dy = 1;  break;
		}
		return dy;
	}
}
