/*
 * Fields only, with no behaviour: strings start empty and numbers at zero.
 */
package unnamed;

/**
 * One character's details.
 */
public final class Hero {
	public String name = "";
	public String icon = "";
	public int weaponId;
	public int level;
	public int hp;
	public int maxHp;
	public int gold;
}
