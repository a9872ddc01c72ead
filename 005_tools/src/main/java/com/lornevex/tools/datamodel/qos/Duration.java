/*
 * Holds a seconds and nanoseconds pair, with display formatting and ordering comparisons.
 * Comparisons look at sec first and at nanosec only when sec is tied.
 */
package com.lornevex.tools.datamodel.qos;

public class Duration {
	public int sec;
	public int nanosec;
	
	public Duration(int sec, int nanosec) {
		this.sec = sec;
		this.nanosec = nanosec;
	}
	
	/**
	 * Prints "Infinite" when both fields are Integer.MAX_VALUE. Otherwise it picks the coarsest
	 * unit that shows nanosec exactly: Duration(2, 250) gives "2 sec 250 ns", Duration(2, 1500000)
	 * gives "2 sec 1500 us", Duration(2, 3000000) gives "2 sec 3 ms", and a zero nanosec gives "2
	 * sec".
	 */
	public String toString() {
		
		if(sec == Integer.MAX_VALUE && nanosec == Integer.MAX_VALUE) {
			return "Infinite";
		}

		int ns;
				
		ns = (nanosec % 1000);
		int us = (nanosec % 1000000);
		int ms = (nanosec % 1000000000);
		
		
		if (ns > 0) {
			return +sec+" sec "+nanosec+" ns";
		}
		else if (us > 0) {
			return +sec+" sec "+(nanosec/1000)+" us";
		}
		else if (ms > 0) {
			return +sec+" sec "+(nanosec/1000000)+" ms";
		}
		else {
			return +sec+" sec";
		}
	}	


	public boolean isGreaterThan(Duration d2) {
		if(sec > d2.sec) return true;
		else if(sec == d2.sec && nanosec > d2.nanosec) return true;
		else return false;
	}
		

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is Duration.
	 */
	public boolean equals(Duration d2) {
		if(sec == d2.sec && nanosec == d2.nanosec) return true;
		else return false;
	}
	

	public boolean isGreaterOrEqualThan(Duration d2) {
		if(isGreaterThan(d2) || equals(d2)) return true;
		else return false;
	}
	

	public boolean isSmallerThan(Duration d2) {
		return !isGreaterOrEqualThan(d2);
	}
	
	
	public boolean isSmallerOrEqualThan(Duration d2) {
		return !isGreaterThan(d2);
	}
	
}
