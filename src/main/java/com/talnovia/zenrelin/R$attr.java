package com.talnovia.zenrelin;

public final class R$attr {
}
